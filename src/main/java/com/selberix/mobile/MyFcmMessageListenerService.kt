/*
 * Receives Firebase Cloud Messaging pushes and passes each message, with the application context,
 * to CleverTap's FCM handler to create a notification.
 */
package com.selberix.mobile

import com.clevertap.android.sdk.pushnotification.fcm.CTFcmMessageHandler
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MyFcmMessageListenerService : FirebaseMessagingService() {

  override fun onMessageReceived(message: RemoteMessage) {
    super.onMessageReceived(message)
    CTFcmMessageHandler().createNotification(applicationContext,message)
  }
}
