/*
 * Carries a user account id and an image asset id; id defaults to null, and festivalId defaults to
 * AppConfig.accessor.minVersion.
 */
package com.syrinex.model

import app.wiring.AppConfig

data class UpdateImageInfoRequestData(
    val id: Long? = null,
    val festivalId: Int = AppConfig.accessor.minVersion,
    val userAccountId: Long,
    val imageAssetId: Long

)
