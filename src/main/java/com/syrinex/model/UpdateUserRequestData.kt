/*
 * Carries six required user profile fields, each a plain string, birthDate included.
 */
package com.syrinex.model

data class UpdateUserRequestData(
    val firstName: String,
    val lastName: String,
    val birthDate: String,
    val email: String,
    val zipCode: String,
    val city: String
)
