// Stand-in for CleverTap's FCM message handler (a service behind CleverTap's servers): a CleverTap
// push (its data has "wzrk_pn") is shown as a notification titled "nt" with the text "nm".
package com.clevertap.android.sdk.pushnotification.fcm

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import com.google.firebase.messaging.RemoteMessage

class CTFcmMessageHandler {
  fun createNotification(context: Context, message: RemoteMessage): Boolean {
    val data = message.data
    if (!data.containsKey("wzrk_pn")) return false
    val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    manager.createNotificationChannel(NotificationChannel(CHANNEL, "Push", NotificationManager.IMPORTANCE_DEFAULT))
    val notification = Notification.Builder(context, CHANNEL)
      .setSmallIcon(android.R.drawable.ic_dialog_info)
      .setContentTitle(data["nt"])
      .setContentText(data["nm"])
      .build()
    manager.notify(data.hashCode(), notification)
    return true
  }

  private companion object {
    const val CHANNEL = "push"
  }
}
