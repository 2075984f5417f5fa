/*
 * One activity for a kid: its type, optional text and title, and its id.
 */
package com.syrinex.model

data class Activity(val activityType: ActivityType, var text: String?, val id: Long, val kidId: Long, var title: String?)
