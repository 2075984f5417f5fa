// Stand-in for Firebase Cloud Messaging's service (its play-services dependencies do not resolve here): a plain
// Android service whose onMessageReceived a push delivery would call.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

abstract class FirebaseMessagingService : Service() {

    /**
     * Nothing here delivers pushes, whereas Firebase calls this for incoming messages.
     */
    open fun onMessageReceived(message: RemoteMessage) {}

    override fun onBind(intent: Intent?): IBinder? = null
}
