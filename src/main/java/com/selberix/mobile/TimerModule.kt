/*
 * Runs named countdowns for a React Native app. Each start creates its own java.util.Timer that
 * ticks once a second, lowers the stored remaining milliseconds and emits a "CountdownEvent" to
 * JavaScript with the whole seconds left. All countdowns live in activeTimers, keyed by id, and
 * stopTimerInternal is where entries are removed and their timers cancelled. Pausing only sets a
 * flag so that ticks are skipped; resume and the query methods recompute the time left from the
 * stored end time, not from the tick count. Each bridge method answers through its promise,
 * resolving with a status message even for unknown ids and rejecting only when an exception is
 * thrown.
 */
package com.selberix.mobile

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.modules.core.DeviceEventManagerModule

import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ConcurrentHashMap

import kotlin.math.max

class TimerModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    /**
     * Holds one entry per running countdown. Each entry is read and changed both by bridge calls
     * and by ticks on each Timer's background thread, hence the concurrent map. A tick whose id is
     * no longer present cancels itself.
     */
    private val activeTimers = ConcurrentHashMap<String, TimerInfo>()

    override fun getName() = "TimerModule"

    @ReactMethod
    fun startCountdown(timerId: String, endTimeSeconds: Double, promise: Promise) {
        try {
            stopTimerInternal(timerId) // Stop and clean up if an old timer with the same ID exists

            // endTimeSeconds is compared with currentTimeMillis, so it is an absolute epoch time
            // in seconds. Its fractional part is kept to the millisecond and the rest is
            // truncated, so 12.3456 s becomes 12345 ms.
            val endTimeMs = (endTimeSeconds * 1000).toLong()
            val currentTimeMs = System.currentTimeMillis()
            val initialRemainingTimeMs = endTimeMs - currentTimeMs

            // A zero or negative remaining time resolves the promise rather than rejecting it, and
            // no timer is created and no event is sent.
            if (initialRemainingTimeMs <= 0) {
                promise.resolve("Timer $timerId not started, end time is in the past.")
                return
            }

            // Every countdown gets its own Timer and therefore its own background thread.
            val timer = Timer()
            val task = object : TimerTask() {
                override fun run() {
                    val timerInfo = activeTimers[timerId] ?: run {
                        cancel() // Timer was likely deleted while this task was pending
                        return
                    }

                    if (timerInfo.isPaused) {
                        // If paused, skip this tick; resumeTimer recalculates the remaining time
                        return
                    }

                    // Each tick counts as exactly one second. Skipped paused ticks do not subtract
                    // anything.
                    timerInfo.remainingTimeMs -= 1000

                    if (timerInfo.remainingTimeMs <= 0) {
                        sendTimerEvent(timerId, 0) // Send final 0s event
                        stopTimerInternal(timerId)
                    } else {
                        // Integer division floors the value, so 3500 ms left is sent as 2.
                        sendTimerEvent(timerId, timerInfo.remainingTimeMs / 1000)
                    }
                }
            }

            val timerInfo = TimerInfo(
                timer,
                task,
                initialRemainingTimeMs,
                endTimeMs,
                false
            )
            // Register before scheduling, because a tick cancels itself if the id is not in
            // activeTimers.
            activeTimers[timerId] = timerInfo

            // The first tick fires after a second and subtracts it, so a 10000 ms start emits 9
            // then and the final 0 at the end time.
            timer.scheduleAtFixedRate(task, 1000, 1000)
            promise.resolve("Timer $timerId started.")
        } catch (e: Exception) {
            promise.reject("TIMER_START_ERROR", "Failed to start timer $timerId", e)
        }
    }

    @ReactMethod
    fun deleteTimer(timerId: String, promise: Promise) {
        try {
            if (stopTimerInternal(timerId)) {
                promise.resolve("Timer $timerId deleted.")
            } else {
                promise.resolve("Timer $timerId not found.")
            }
        } catch (e: Exception) {
            promise.reject("TIMER_DELETE_ERROR", "Failed to delete timer $timerId", e)
        }
    }

    @ReactMethod
    fun pauseTimer(timerId: String, promise: Promise) {
        try {
            val timerInfo = activeTimers[timerId]
            if (timerInfo != null) {
                if (!timerInfo.isPaused) {
                    // The Timer keeps firing while paused and run() just returns. endTimeMs is not
                    // moved, so the time spent paused still counts against the countdown once
                    // resume recomputes it.
                    timerInfo.isPaused = true
                    promise.resolve("Timer $timerId paused.")
                } else {
                    promise.resolve("Timer $timerId was already paused.")
                }
            } else {
                promise.resolve("Timer $timerId not found.")
            }
        } catch (e: Exception) {
            promise.reject("TIMER_PAUSE_ERROR", "Failed to pause timer $timerId", e)
        }
    }

    @ReactMethod
    fun resumeTimer(timerId: String, promise: Promise) {
        try {
            val timerInfo = activeTimers[timerId]
            if (timerInfo != null) {
                if (timerInfo.isPaused) {
                    val currentTimeMs = System.currentTimeMillis()
                    // Recalculate remaining time based on current time and end time
                    timerInfo.remainingTimeMs = max(0L, timerInfo.endTimeMs - currentTimeMs)

                    if (timerInfo.remainingTimeMs <= 0) { // Check if it expired while paused
                        sendTimerEvent(timerId, 0) // Send final 0s event
                        stopTimerInternal(timerId)
                        promise.resolve("Timer $timerId expired while paused and was deleted.")
                        return
                    }

                    // The flag is cleared only after remainingTimeMs has been reset from the end
                    // time, so the next tick subtracts from the fresh value.
                    timerInfo.isPaused = false
                    sendTimerEvent(timerId, timerInfo.remainingTimeMs / 1000) // Send current time immediately
                    promise.resolve("Timer $timerId resumed.")
                } else {
                    promise.resolve("Timer $timerId was not paused.")
                }
            } else {
                promise.resolve("Timer $timerId not found.")
            }
        } catch (e: Exception) {
            promise.reject("TIMER_RESUME_ERROR", "Failed to resume timer $timerId", e)
        }
    }

    @ReactMethod
    fun getRemainingTime(timerId: String, promise: Promise) {
        try {
            val timerInfo = activeTimers[timerId]
            if (timerInfo != null) {
                val currentTimeMs = System.currentTimeMillis()
                val remainingMs = max(0L, timerInfo.endTimeMs - currentTimeMs) // Always calculate remaining based on endTime

                // This branch is taken only for a running, unpaused timer that reached its end
                // time before its last tick. A paused timer past its end reports 0 but stays
                // registered until it is resumed.
                if (remainingMs == 0L && timerInfo.remainingTimeMs > 0 && !timerInfo.isPaused) {
                    promise.resolve(0.0) // The timer has just expired
                    stopTimerInternal(timerId)
                } else {
                    // The value is fractional seconds, so 4250 ms left gives 4.25.
                    promise.resolve(remainingMs / 1000.0) // Return current calculated time
                }
            } else {
                // An unknown id reports 0.0, the same as an expired timer.
                promise.resolve(0.0)
            }
        } catch (e: Exception) {
            promise.reject("TIMER_GET_ERROR", "Failed to get remaining time for $timerId", e)
        }
    }

    @ReactMethod
    fun getAllActiveTimers(promise: Promise) {
        try {
            val allTimers = Arguments.createMap()
            for ((id, timerInfo) in activeTimers) {
                val currentTimeMs = System.currentTimeMillis()
                // This uses the same end-time formula as getRemainingTime, with the clock read
                // again for each entry.
                val remainingSeconds = max(0L, timerInfo.endTimeMs - currentTimeMs) / 1000.0

                val timerData = Arguments.createMap()
                timerData.putDouble("remainingTime", remainingSeconds)
                timerData.putBoolean("isPaused", timerInfo.isPaused)
                allTimers.putMap(id, timerData)
            }
            promise.resolve(allTimers)
        } catch (e: Exception) {
            promise.reject("TIMER_GET_ALL_ERROR", "Failed to get all active timers", e)
        }
    }

    @ReactMethod
    fun stopAllTimers(promise: Promise) {
        try {
            // The ids are copied first, because stopTimerInternal removes entries while the loop
            // runs.
            val timerIds = ArrayList(activeTimers.keys)
            for (timerId in timerIds) {
                stopTimerInternal(timerId)
            }
            promise.resolve("All active timers stopped.")
        } catch (e: Exception) {
            promise.reject("TIMER_STOP_ALL_ERROR", "Failed to stop all timers", e)
        }
    }

    // A bundle reload or context teardown invalidates the module: no countdown may tick on into
    // the dead context.
    override fun invalidate() {
        for (timerId in ArrayList(activeTimers.keys)) {
            stopTimerInternal(timerId)
        }
    }

    /**
     * The entry is removed before anything is cancelled, so a tick running at the same time finds
     * no entry and cancels itself. The method returns true only when this call removed the entry,
     * and it is used by every path that stops a countdown.
     */
    private fun stopTimerInternal(timerId: String): Boolean {
        activeTimers.remove(timerId)?.let {
            it.task?.cancel()
            it.timer?.cancel()
            it.timer?.purge()
            return true
        }
        return false
    }

    private fun sendTimerEvent(timerId: String, remainingTimeSeconds: Long) {
        // The seconds value is sent as a double, even though it is always a whole number here.
        val eventParams = Arguments.createMap().apply {
            putString("timerId", timerId)
            putDouble("remainingTime", remainingTimeSeconds.toDouble())
        }

        reactApplicationContext
            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            .emit("CountdownEvent", eventParams)
    }

    /**
     * This is a no-op that the JavaScript NativeEventEmitter calls when it subscribes. Events are
     * emitted whether or not it was called.
     */
    @ReactMethod
    fun addListener(eventName: String?) {}

    @ReactMethod
    fun removeListeners(count: Int?) {}
}
