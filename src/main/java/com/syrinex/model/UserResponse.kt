/*
 * Pairs a status string with a nullable User and nullable status text.
 */
package com.syrinex.model

data class UserResponse(
    val status: String,
    val user: User?,
    val statusText: String?
    )
