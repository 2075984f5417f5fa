/*
 * Describes a festival: id, key, name, its language list and default language.
 */
package com.syrinex.model.update

data class Festival(
    val id: Long,
    val key: String,
    val name: String,
    val languages: List<String>,
    val defaultLanguage: String
)
