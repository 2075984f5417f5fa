/*
 * Has the same fields as the image info request, but here festivalId and userAccountId may also be
 * null.
 */
package com.syrinex.model

data class UpdateImageInfoResponse(
    val id: Long? = null,
    val festivalId: Int?,
    val userAccountId: Long?,
    val imageAssetId: Long
)
