// Stand-in for Firebase Messaging (a service behind Google's servers): a MESSAGING_EVENT intent that
// starts the service is handed to onMessageReceived as a RemoteMessage of the intent's extras.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.os.IBinder

class RemoteMessage(private val bundle: Bundle) {
  val data: Map<String, String>
    get() = bundle.keySet().mapNotNull { key -> bundle.getString(key)?.let { key to it } }.toMap()
}

abstract class FirebaseMessagingService : Service() {
  open fun onMessageReceived(message: RemoteMessage) {}

  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    if (intent?.action == "com.google.firebase.MESSAGING_EVENT") onMessageReceived(RemoteMessage(intent.extras ?: Bundle()))
    return START_NOT_STICKY
  }

  override fun onBind(intent: Intent?): IBinder? = null
}
