/*
 * Immutable course section grouping a list of content cards.
 */
package com.syrinex.model

data class CourseBean(
    val imageId: Long?,
    val name: String,
    val id: Long,
    val cards: List<CourseCardBean>,
    val key: String
)
