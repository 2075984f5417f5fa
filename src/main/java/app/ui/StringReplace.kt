/*
 * Fills placeholder tokens in text, returning the text unchanged when the value is null.
 */
package app.ui

fun String.replaceName(name: String?): String = name?.let { replace("\$NAME\$", it) } ?: this

fun String.replaceAge(age: Int?) = age?.let {
    // Singular form for an age of one
    val toReplace = if (it == 1) replace("\$AGE\$ Jahre", "\$AGE\$ Jahr") else this
    // For example, "$AGE$ Jahre" with 1 becomes "1 Jahr", and with 5 becomes "5 Jahre".
    toReplace.replace("\$AGE\$", it.toString())
} ?: this

fun String.replaceTime(time: String?) = time?.let { replace("\$TIME\$", it) } ?: this
