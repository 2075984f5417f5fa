/*
 * Carries an upload result's status, with nullable image id and status text.
 */
package com.syrinex.model

data class UploadImageResponse (
    val status: String,
    val imageId: Long?,
    val statusText: String?
        )
