/*
 * An activity category with a numeric id, a key and a name.
 */
package com.syrinex.model

data class ActivityType(val id: Long, val key: String, val name: String)
