/*
 * Holds a user profile: immutable id, other fields mutable and nullable, image ids defaulting
 * null.
 */
package com.syrinex.model

data class User(
    val id: Long,
    var firstName: String?,
    var lastName: String?,
    var email: String?,
    var birthdate: String?,
    var zipCode: String?,
    var city: String?,
    var imageId: Long? = null,
    var imageContainerId: Long? = null
    )
