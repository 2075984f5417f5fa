/*
 * Holds a sign-up reply: status is always present, while auth, authRefresh, statusText and key may
 * each be null.
 */
package com.syrinex.model

data class SignUpResponse(
    val status: String,
    val auth: String?,
    val authRefresh: String?,
    val statusText: String?,
    val key: String?
)
