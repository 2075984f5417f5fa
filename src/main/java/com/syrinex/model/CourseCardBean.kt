/*
 * Immutable content card with title, subtitle, text and optional image, link and type, plus a
 * shared key constant.
 */
package com.syrinex.model

data class CourseCardBean(
    val imageId: Long?,
    val title: String,
    val subtitle: String,
    val text: String,
    val id: Long,
    val link: String?,
    val type: String?,
    val key: String
) {

    companion object {
        const val VIDEO_URI_KEY = "video_uri"
    }
}
