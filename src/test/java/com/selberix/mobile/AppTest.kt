/*
 * Builds MainActivity under Robolectric and checks what the app hands on. That covers the running
 * JS app and its native module, the activity state events emitted to JS, launch and later links
 * given to Branch and CleverTap, and pushes turned into notifications. reactContext throws if
 * called before setup(), because currentReactContext stays null until the app is loaded.
 */
package com.selberix.mobile

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.clevertap.react.CleverTapRnAPI
import io.branch.rnbranch.RNBranchModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The React context that the app's host made when MainActivity loaded the JS app. */
fun MainActivity.reactContext() = (application as MainApplication).reactNativeHost.reactInstanceManager.currentReactContext!!

@RunWith(RobolectricTestRunner::class)
class AppTest {
  /**
   * Keeps only ActivityStateChange emissions, in the order they were emitted, as their string form
   * such as {event=active}.
   */
  private fun stateEvents(activity: MainActivity) =
    activity.reactContext().jsEvents.filter { it.first == "ActivityStateChange" }.map { it.second.toString() }

  @Test
  fun startRunsNewmeWithTimerModuleRegistered() {
    val context = Robolectric.buildActivity(MainActivity::class.java).setup().get().reactContext()
    // newme is the component name the activity is expected to run, and TimerModule must be found
    // by class among the context's native modules.
    assertEquals("newme", context.runningApp)
    assertEquals("TimerModule", context.getNativeModule(TimerModule::class.java)?.getName())
  }

  @Test
  fun appStateReachesJsAsActiveInactiveBackground() {
    val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    // setup() runs create, start and resume, which should produce one active event. Pausing and
    // stopping should then add inactive and background, in that order.
    assertEquals(listOf("{event=active}"), stateEvents(controller.get()))
    controller.pause().stop()
    assertEquals(listOf("{event=active}", "{event=inactive}", "{event=background}"), stateEvents(controller.get()))
  }

  @Test
  fun launchLinkReachesBranchAndCleverTapAndNewLinkReachesBranch() {
    val launch = Uri.parse("https://newme.example/launch")
    val controller = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, launch)).setup()
    // The launch intent's data is expected both to open the Branch session and to become
    // CleverTap's initial link.
    assertEquals(launch, RNBranchModule.sessionLink)
    assertEquals(launch, CleverTapRnAPI.initialUri)

    val next = Uri.parse("https://newme.example/next")
    // A later intent reaches Branch through onNewIntent, but CleverTap's initial link must stay
    // the launch one.
    controller.newIntent(Intent(Intent.ACTION_VIEW, next))
    assertEquals(next, RNBranchModule.sessionLink)
    assertEquals(launch, CleverTapRnAPI.initialUri)
  }

  @Test
  fun cleverTapPushShowsNotificationAndOtherPushShowsNone() {
    val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    // The MESSAGING_EVENT action is required, because FirebaseMessagingService only hands the
    // extras to onMessageReceived as message data when the intent carries it.
    fun deliver(intent: Intent) =
      Robolectric.buildService(MyFcmMessageListenerService::class.java, intent.setAction("com.google.firebase.MESSAGING_EVENT")).create().startCommand(0, 1)

    // Without a wzrk_pn key nothing is expected to be shown, even though a title and text are
    // present.
    deliver(Intent().putExtra("nt", "Not ours").putExtra("nm", "Ignored"))
    assertTrue(shadowOf(manager).allNotifications.isEmpty())

    deliver(Intent().putExtra("wzrk_pn", "true").putExtra("nt", "Your offer").putExtra("nm", "Ends tonight"))
    // single() also fails if the first push left a notification behind.
    val shown = shadowOf(manager).allNotifications.single()
    assertEquals("Your offer", shown.extras.getString(Notification.EXTRA_TITLE))
    assertEquals("Ends tonight", shown.extras.getString(Notification.EXTRA_TEXT))
  }
}
