/*
 * Sets HTML-formatted text on a TextView, clearing it when the input is null or empty.
 */
package app.ui

import android.os.Build
import android.text.Html
import android.widget.TextView

fun TextView.setHtmlText(text: String?) {
    this.text = if (text.isNullOrEmpty()) null else {
        // The flag-taking overload exists from API 24 (N); older devices use the single-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(text)
        }
    }
}
