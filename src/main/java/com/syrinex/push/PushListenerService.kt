/*
 * Receives Firebase Cloud Messaging data messages and, when the user's push preference allows,
 * posts one notification per message. onMessageReceived reads the "payload" and "link" data keys.
 * showNotification builds the tap intent: LinkNavigationActivity for a non-empty link, otherwise a
 * restart of the launcher activity. It wraps that intent in a PendingIntent, makes sure the shared
 * channel exists on API 26 and later, and posts the notification.
 */
package com.syrinex.push

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import mvp.base.Navigator
import com.syrinex.parts.link.LinkNavigationActivity
import app.learning.db.PreferenceStore
import org.koin.android.ext.android.inject
import org.redcross.babysitting.R

class PushListenerService : FirebaseMessagingService() {

    val preferences by inject<PreferenceStore>()
    private val navigator by inject<Navigator>()

    private fun getNotificationIcon(): Int {
        return R.mipmap.ic_launcher_round
    }

    override fun onMessageReceived(fcmMessage: RemoteMessage) {
        super.onMessageReceived(fcmMessage)

        val dataPayload = fcmMessage.data

        // Either key may be absent, giving null. A null message yields a notification with no
        // text, and a null or empty link falls back to the launcher intent.
        val message = dataPayload["payload"]
        val link = dataPayload["link"]

        // With push disabled the message is dropped and nothing is shown or stored.
        if (preferences.isPushEnabled()) {
            val appName = getString(R.string.app_name)
            showNotification(this, message, link, appName)
        }
    }

    protected fun showNotification(context: Context, message: String?, link: String?, appName: String) {
        var tapIntent: Intent = if (!TextUtils.isEmpty(link)) {
            val linkIntent = LinkNavigationActivity.newIntent(context, link)
            // The service has no activity task of its own, so NEW_TASK is needed to start one.
            // CLEAR_TASK removes any existing app screens so the link screen becomes the task
            // root.
            linkIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            linkIntent
        } else {
            // Without a link the notification restarts the app from its launcher activity
            val pm = context.packageManager
            val component = pm.getLaunchIntentForPackage(context.packageName)!!.component
            // makeRestartActivityTask returns an intent for the main component with NEW_TASK and
            // CLEAR_TASK set, matching the link branch.
            Intent.makeRestartActivityTask(component)
        }

        // The notification's id is its PendingIntent's request code, so each keeps its own link.
        val notificationId = System.currentTimeMillis().toInt()
        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent that has the same
        // request code and intent.
        val pendingIntent = PendingIntent.getActivity(this, notificationId, tapIntent, PendingIntent.FLAG_UPDATE_CURRENT)

        val notificationBuilder = NotificationCompat.Builder(context, channelId)
                .setSmallIcon(getNotificationIcon())
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Notification channels exist only from API 26. Registering an id that already exists
        // reuses that channel rather than adding a new one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_LOW
            val notificationChannel = NotificationChannel(channelId, appName, importance)
            notificationChannel.importance = NotificationManager.IMPORTANCE_LOW
            // The badge is off, and the full content is visible on the lock screen.
            notificationChannel.setShowBadge(false)
            notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            notificationManager.createNotificationChannel(notificationChannel)
        }

        notificationManager.notify(notificationId, notificationBuilder.build())
    }

    companion object {
        /**
         * Every notification from this service goes into this single channel.
         */
        private var channelId = "default_notification_channel"
    }
}
