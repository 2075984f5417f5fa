/*
 * Has the same six non-null string fields as UpdateUserRequestData, in the same order.
 */
package com.syrinex.model

data class UpdateUserResponse(
    val firstName: String,
    val lastName: String,
    val birthDate: String,
    val email: String,
    val zipCode: String,
    val city: String
)
