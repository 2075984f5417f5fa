/*
 * Pairs a status with a statusText that may be null.
 */
package com.syrinex.model

class ResetPasswordResponse(
    val status: String,
    val statusText: String?
)
