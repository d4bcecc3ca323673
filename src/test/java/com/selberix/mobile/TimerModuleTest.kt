/*
 * Drives TimerModule as JS would, through promises, and checks both its answers and the
 * CountdownEvent ticks it emits. JUnit makes a new instance per test, so each test builds its own
 * activity and React context and looks the module up there. stopAll runs after every test so no
 * timer outlives it. The waits are real wall-clock time, so tests take seconds and allow some
 * slack for scheduling.
 */
package com.selberix.mobile

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.WritableMap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class TimerModuleTest {
  private val context = Robolectric.buildActivity(MainActivity::class.java).setup().get().reactContext()
  private val timers = context.getNativeModule(TimerModule::class.java)!!

  /** Calls a method as JS does and gives what its promise resolved with. */
  private fun call(method: TimerModule.(Promise) -> Unit): Any? {
    // call blocks up to 1 s for the promise. A rejection fails get with its throwable, and an
    // unsettled promise times out, either way failing the test.
    val result = CompletableFuture<Any?>()
    timers.method(object : Promise {
      override fun resolve(value: Any?) { result.complete(value) }

      override fun reject(code: String, message: String?, throwable: Throwable?) { result.completeExceptionally(throwable) }
    })
    return result.get(1, TimeUnit.SECONDS)
  }

  private fun start(id: String, secondsFromNow: Double) =
    call { startCountdown(id, System.currentTimeMillis() / 1000.0 + secondsFromNow, it) }

  /**
   * Gathers remainingTime for one timer id from CountdownEvent data, in emit order; the data must
   * be a WritableMap or the cast fails.
   */
  private fun ticks(id: String) = context.jsEvents.filter { it.first == "CountdownEvent" }
    .map { (it.second as WritableMap).toHashMap() }.filter { it["timerId"] == id }.map { it["remainingTime"] }

  /**
   * getAllActiveTimers is expected to resolve with a map keyed by timer id, whose nested maps come
   * back as plain maps through toHashMap.
   */
  private fun active() = (call { getAllActiveTimers(it) } as WritableMap).toHashMap()

  @After
  fun stopAll() {
    call { stopAllTimers(it) }
  }

  @Test
  fun countdownTicksEverySecondEndsAtZeroAndPastEndIsRefused() {
    val started = System.currentTimeMillis()
    // A 3.5 s countdown is expected to emit exactly four ticks, 2, 1, 0 and 0, and to leave the
    // active list no sooner than about 2.9 s.
    assertEquals("Timer t started.", start("t", 3.5))
    // Polls every 50 ms until t leaves the active timers, giving up after 8 s so a stuck timer
    // fails the assertions instead of hanging.
    while ("t" in active() && System.currentTimeMillis() - started < 8000) Thread.sleep(50)
    assertTrue(System.currentTimeMillis() - started >= 2900)
    assertEquals(listOf(2.0, 1.0, 0.0, 0.0), ticks("t"))

    // An end time in the past resolves with a message rather than rejecting, and no timer is
    // added.
    assertEquals("Timer old not started, end time is in the past.", start("old", -1.0))
    assertEquals(emptyMap<String, Any>(), active())
  }

  @Test
  fun pausedTimerSkipsTicksAndResumesFromEndTimeOrExpires() {
    start("p", 10.0)
    assertEquals("Timer p paused.", call { pauseTimer("p", it) })
    assertEquals("Timer p was already paused.", call { pauseTimer("p", it) })
    // The 100 ms wait lets any tick already under way land; after that, a paused timer must emit
    // nothing for 1.5 s.
    Thread.sleep(100)
    val whilePaused = ticks("p")
    Thread.sleep(1500)
    assertEquals(whilePaused, ticks("p"))
    assertEquals("Timer p resumed.", call { resumeTimer("p", it) })
    // Time spent paused still counts: with about 1.6 s gone of a 10 s countdown, the newest tick
    // is expected within 1.5 of 8.
    assertEquals(8.0, ticks("p").last() as Double, 1.5)
    assertEquals("Timer p was not paused.", call { resumeTimer("p", it) })

    // e ends 1.5 s out but is paused and only resumed after 1.7 s, past its end. Resuming is then
    // expected to report expiry, delete it, and leave 0 as its last tick.
    start("e", 1.5)
    call { pauseTimer("e", it) }
    Thread.sleep(1700)
    assertEquals("Timer e expired while paused and was deleted.", call { resumeTimer("e", it) })
    assertEquals(0.0, ticks("e").last())
    assertEquals(setOf("p"), active().keys)
  }

  @Test
  fun deleteRemovesTimerAndUnknownIdsAreNotFound() {
    start("d", 10.0)
    assertEquals("Timer d deleted.", call { deleteTimer("d", it) })
    // Once d is deleted, every id-based call answers not found, and getRemainingTime gives 0.0
    // instead of rejecting.
    assertEquals("Timer d not found.", call { deleteTimer("d", it) })
    assertEquals("Timer d not found.", call { pauseTimer("d", it) })
    assertEquals("Timer d not found.", call { resumeTimer("d", it) })
    assertEquals(0.0, call { getRemainingTime("d", it) })
  }

  @Test
  fun remainingTimeAndActiveTimersComeFromEndTime() {
    start("a", 10.0)
    start("b", 20.0)
    call { pauseTimer("b", it) }
    // Remaining time comes from the end time, so a 10 s timer reads within 1 of 10 right after
    // start.
    assertEquals(10.0, call { getRemainingTime("a", it) } as Double, 1.0)
    // A paused timer still appears among the active timers, with isPaused true and its remaining
    // time near 20.
    val b = active().also { assertEquals(setOf("a", "b"), it.keys) }["b"] as Map<*, *>
    assertEquals(true, b["isPaused"])
    assertEquals(20.0, b["remainingTime"] as Double, 1.0)
  }

  @Test
  fun stopAllAndContextTeardownEndEveryTimer() {
    start("x", 10.0)
    start("y", 10.0)
    assertEquals("All active timers stopped.", call { stopAllTimers(it) })
    assertEquals(emptyMap<String, Any>(), active())
    start("z", 10.0)
    (context.applicationContext as MainApplication).reactNativeHost.reactInstanceManager.destroy()
    val events = context.jsEvents.size
    // Waiting 1.2 s covers at least one tick period, so any event emitted after teardown would
    // change the count.
    Thread.sleep(1200)
    assertEquals(events to emptyMap<String, Any>(), context.jsEvents.size to active())
  }
}
