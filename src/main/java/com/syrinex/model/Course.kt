/*
 * Immutable course holding its sections, optional quiz and identifiers.
 */
package com.syrinex.model

data class Course(
    val name: String,
    val subName: String?,
    val courseBeans: List<CourseBean>,
    val quiz: Quiz?,
    val id: Long,
    val imageId: Long?,
    val key: String
)
