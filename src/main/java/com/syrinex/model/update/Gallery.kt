/*
 * Gallery record: id required; key, title, order and tags optional, defaulting to null.
 */
package com.syrinex.model.update

data class Gallery(
    val id: Long,
    val key: String? = null,
    val title: String? = null,
    val order: Int? = null,
    val tags: String? = null
)
