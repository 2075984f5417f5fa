/*
 * Same fields and festivalKey default as SignInRequestData, read from
 * AppConfig.accessor.configVersion.
 */
package com.syrinex.model

import app.wiring.AppConfig

data class SignUpRequestData(
    val deviceId: String,
    val username: String,
    val password: String,
    val festivalKey: String = AppConfig.accessor.configVersion
)
