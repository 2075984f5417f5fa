package app.support

import android.text.Spanned
import androidx.core.text.HtmlCompat

/** The string's HTML markup (<b>, <br>, ...) as styled text. */
fun String.toSpanned(): Spanned = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)

/** Label text with its markup applied. */
fun String.styledText(): Spanned = toSpanned()
