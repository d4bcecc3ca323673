/*
 * Runs the app's main paths in sequence and prints them. The steps are a launch from a link, two
 * countdowns with one paused after three seconds, a push with wzrk_pn, and moving the activity to
 * the background. Each step reads what reached JS from the context's jsEvents.
 */
package com.selberix.mobile

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.clevertap.react.CleverTapRnAPI
import com.facebook.react.bridge.Promise
import io.branch.rnbranch.RNBranchModule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The start: does Android's and JS's part around MainActivity and prints what the app does. */
@RunWith(RobolectricTestRunner::class)
class Launch {
  /**
   * Each timer call's promise prints its result, or its rejection code and message, so the output
   * shows what every method answered.
   */
  private val printing = object : Promise {
    override fun resolve(value: Any?) = println("  -> $value")

    override fun reject(code: String, message: String?, throwable: Throwable?) = println("  -> $code: $message")
  }

  @Test
  fun launch() {
    val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://newme.example/offer?id=42"))
    val activity = Robolectric.buildActivity(MainActivity::class.java, link).setup()
    val context = activity.get().reactContext()
    println("JS app running: ${context.runningApp}; JS received: ${context.jsEvents}")
    println("Branch link: ${RNBranchModule.sessionLink}; CleverTap link: ${CleverTapRnAPI.initialUri}")

    val timers = context.getNativeModule(TimerModule::class.java)!!
    // End times are absolute seconds since the epoch, so offer ends 4.5 s and quiz 8 s from now.
    val now = System.currentTimeMillis() / 1000.0
    timers.startCountdown("offer", now + 4.5, printing)
    timers.startCountdown("quiz", now + 8, printing)
    // After 3 s both countdowns have been ticking; quiz is paused before the listing, so it should
    // appear there as paused.
    Thread.sleep(3000)
    timers.pauseTimer("quiz", printing)
    timers.getAllActiveTimers(printing)
    context.jsEvents.filter { it.first == "CountdownEvent" }.forEach { println("JS received: $it") }
    timers.stopAllTimers(printing)

    val push = Intent("com.google.firebase.MESSAGING_EVENT")
      .putExtra("wzrk_pn", "true").putExtra("nt", "Your offer").putExtra("nm", "Ends tonight")
    Robolectric.buildService(MyFcmMessageListenerService::class.java, push).create().startCommand(0, 1)
    val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    shadowOf(manager).allNotifications.forEach { println("Notification: ${it.extras.getString(Notification.EXTRA_TITLE)}: ${it.extras.getString(Notification.EXTRA_TEXT)}") }

    // Clearing first leaves only what pause and stop cause, expected to be inactive then
    // background.
    context.jsEvents.clear()
    activity.pause().stop()
    println("JS received: ${context.jsEvents}")
  }
}
