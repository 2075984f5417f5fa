/*
 * Holds a rewards post reply: a status and optional status text.
 */
package com.syrinex.model

class PostRewardsResponse(
    val status: String,
    val statusText: String?
)
