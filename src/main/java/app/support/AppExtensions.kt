/*
 * Stateless helpers for logging Firebase Analytics events from a Context or Activity, for wiring
 * RxJava streams to do their work on the I/O scheduler and deliver results on the main one, for
 * giving text a background-colour highlight, and for converting dp to pixels.
 */
package app.support

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.BackgroundColorSpan
import android.util.TypedValue
import com.google.firebase.analytics.FirebaseAnalytics
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import kotlin.math.roundToInt
import schedulers.SchedulerProvider

/**
 * A null action or label is left out of the bundle, so the event carries only the keys that were
 * given.
 */
internal fun Context.analyticsSendEvent(eventName: String, action: String? = null, label: String? = null) {
    val params = Bundle()
    action?.let { params.putString("action", it) }
    label?.let { params.putString("label", it) }
    FirebaseAnalytics.getInstance(this).logEvent(eventName, params)
}

internal fun Activity.analyticsSetCurrentScreen(analyticsScreenName: String, screenClassName: String?, name: String? = null) {
    val params = Bundle()
    name?.let { params.putString("name", it) }
    params.putString("screen_name", analyticsScreenName)
    // screen_class is always put, even when screenClassName is null, while name is added only when
    // it is non-null.
    params.putString("screen_class", screenClassName)
    FirebaseAnalytics.getInstance(this).logEvent("screen_view", params)
}

fun Completable.applyUiSchedulers(schedulers: SchedulerProvider): Completable {
    // subscribeOn moves the upstream work onto the I/O scheduler, and observeOn hands each result
    // to the main scheduler.
    return this.subscribeOn(schedulers.ioScheduler()).observeOn(schedulers.mainScheduler())
}

fun <T> Observable<T>.applyUiSchedulers(schedulers: SchedulerProvider): Observable<T> {
    return this.subscribeOn(schedulers.ioScheduler()).observeOn(schedulers.mainScheduler())
}

fun <T : Any> Single<T>.applyUiSchedulers(schedulers: SchedulerProvider): Single<T> {
    return this.subscribeOn(schedulers.ioScheduler()).observeOn(schedulers.mainScheduler())
}

fun applyCompletableSchedulers(completable: Completable, schedulers: SchedulerProvider): Completable =
    completable.applyUiSchedulers(schedulers)

/**
 * Builds the same chain inline rather than calling the Single extension, whose T is bound to Any.
 */
fun <T> applySingleSchedulers(single: Single<T>, schedulers: SchedulerProvider): Single<T> =
    single.subscribeOn(schedulers.ioScheduler()).observeOn(schedulers.mainScheduler())

fun highlightText(text: String, color: Int = Color.parseColor("#00EAC9")) : SpannableString {
    val spannableString = SpannableString(text)

    val upperText = text.toUpperCase()
    val toCharSequence = text.toUpperCase()
    // Both strings hold the same uppercased text, so the index is always 0 and the end is
    // text.length: "abc" gives a span over 0 to 3, which is the whole string.
    val startIndexOfSC = upperText.indexOf(toCharSequence)
    val endIndexOfSC = startIndexOfSC + text.length

    var backgroundSpan : BackgroundColorSpan
    // Any exception from the span is swallowed, and the string comes back without the highlight.
    try {
        backgroundSpan = BackgroundColorSpan(color)
        spannableString.setSpan(backgroundSpan, startIndexOfSC, endIndexOfSC, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    } catch (e: Exception) {
    }

    return spannableString
}

fun Int.dpToPx(resources: Resources): Int {
    // Multiplies by the display density and rounds to the nearest integer: 16 at density 2.0 gives
    // 32, and 3 at density 1.5 gives 4.5, which becomes 5.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        resources.displayMetrics
    ).roundToInt()
}
