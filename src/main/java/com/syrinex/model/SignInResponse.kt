/*
 * user is required, while auth, authRefresh and statusText may be null.
 */
package com.syrinex.model

data class SignInResponse(
    val status: String,
    val auth: String?,
    val authRefresh: String?,
    val statusText: String?,
    val user: User
)
