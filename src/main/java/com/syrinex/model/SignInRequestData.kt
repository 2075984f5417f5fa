/*
 * festivalKey falls back to AppConfig.accessor.configVersion, read when the argument is omitted.
 */
package com.syrinex.model

import app.wiring.AppConfig

data class SignInRequestData(
    val deviceId: String,
    val username: String,
    val password: String,
    val festivalKey: String = AppConfig.accessor.configVersion
)
