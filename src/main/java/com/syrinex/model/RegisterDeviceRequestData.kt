/*
 * Carries the fields for a device registration payload; only id and push must be passed, and every
 * other field has a default.
 */
package com.syrinex.model

import android.os.Build
import app.wiring.AppConfig

/**
 * f reads AppConfig.accessor.configVersion and pv reads Build.VERSION.RELEASE whenever an instance
 * is built without them.
 */
data class RegisterDeviceRequestData(
    val f: String = AppConfig.accessor.configVersion,
    val l: String = "en",
    val p: String = "android",
    val id: String,
    val push: String?,
    val pv: String = Build.VERSION.RELEASE.toString(),
    val cid: String = "org.example.babysitting",
    val cv: String = "2.0",
    val cvs: String = 18.toString()
)
