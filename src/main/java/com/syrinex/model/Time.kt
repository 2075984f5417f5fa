/*
 * Pairs an hour and a minute as plain integers, with no range check on either.
 */
package com.syrinex.model

data class Time(
    val hour: Int,
    val minute: Int
)
