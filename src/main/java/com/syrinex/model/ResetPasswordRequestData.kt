/*
 * festivalId defaults to AppConfig.accessor.minVersion when the caller omits it.
 */
package com.syrinex.model

import app.wiring.AppConfig

data class ResetPasswordRequestData(val username: String, val language: String, val festivalId: Int = AppConfig.accessor.minVersion)
