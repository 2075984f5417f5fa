// Stand-in for Firebase Cloud Messaging's message: the data map a push carries.
package com.google.firebase.messaging

/**
 * Only the data map is kept, whereas Firebase's message also carries its sender, id and
 * notification.
 */
class RemoteMessage(val data: Map<String, String>)
