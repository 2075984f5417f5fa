/*
 * Thin forwarding helpers: every function passes its arguments unchanged to analyticsSendEvent or
 * analyticsSetCurrentScreen, and trackEvent always sends a null action.
 */
package app.support

import android.app.Activity
import android.content.Context

/**
 * The forms in which screens and presenters report to analytics; each hands on to
 * analyticsSendEvent or analyticsSetCurrentScreen.
 */
fun Context.sendAnalyticsEvent(event: String, action: String? = null, label: String? = null) =
    analyticsSendEvent(event, action, label)

/**
 * JvmName is required because the Context extension above compiles to the same JVM signature: a
 * static sendAnalyticsEvent taking a Context plus three strings.
 */
@JvmName("sendAnalyticsEventFor")
fun sendAnalyticsEvent(context: Context, event: String, action: String? = null, label: String? = null) =
    context.analyticsSendEvent(event, action, label)

fun sendLinkEvent(context: Context, event: String, action: String? = null, label: String? = null) =
    context.analyticsSendEvent(event, action, label)

fun Activity.trackEvent(event: String, label: String?) = analyticsSendEvent(event, null, label)

fun Activity.setAnalyticsScreen(screen: String, screenClass: String?) = analyticsSetCurrentScreen(screen, screenClass)

/**
 * Renamed for the JVM for the same reason: the Activity.setAnalyticsScreen extension above has an
 * identical compiled signature.
 */
@JvmName("setAnalyticsScreenFor")
fun setAnalyticsScreen(context: Activity, screen: String, analyticsName: String?) =
    context.analyticsSetCurrentScreen(screen, analyticsName)
