/*
 * Holds a single status string.
 */
package com.syrinex.model

data class BaseResponse(val status: String)
