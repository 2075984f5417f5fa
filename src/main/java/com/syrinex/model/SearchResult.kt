/*
 * Pairs a title and course id with optional styled text and courseBeanId, both null by default.
 */
package com.syrinex.model

import android.text.Spanned

data class SearchResult(
    val title: String,
    val text: Spanned? = null,
    val courseId: Long,
    val courseBeanId: Long? = null
)
