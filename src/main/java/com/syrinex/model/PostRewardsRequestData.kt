/*
 * Carries reward keys to post, plus a festival id defaulting from AppConfig.
 */
package com.syrinex.model

import app.wiring.AppConfig

data class PostRewardsRequestData(
    val rewardKeys: List<String>,
    val festivalId: Long = AppConfig.instance.currentFestivalId()
)
