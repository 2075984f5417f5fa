/*
 * Response holding a status, reward keys and optional status text.
 */
package com.syrinex.model

class GetRewardsResponse(
    val status: String,
    val rewardKeys: List<String>,
    val statusText: String?
)
