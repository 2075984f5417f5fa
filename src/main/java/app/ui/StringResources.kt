/*
 * Loads a string resource and fills its name placeholder, plus either the age or the time
 * placeholder. A null argument leaves its placeholder in place.
 */
package app.ui

import android.content.Context

fun Context.getStringWithName(resId: Int, name: String?): String {
    var string = getString(resId)
    string = string.replaceName(name)
    return string
}

fun Context.getStringWithNameAndAge(resId: Int, name: String?, age: Int?): String {
    var string = getString(resId)
    // The name is replaced before the age, although the two tokens are independent.
    string = string.replaceName(name)
            .replaceAge(age)
    return string
}

fun Context.getStringWithNameAndTime(resId: Int, name: String?, time: String?): String {
    var string = getString(resId)
    string = string.replaceName(name)
            .replaceTime(time)
    return string
}
