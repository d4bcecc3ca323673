/*
 * Holds a timer, its task, remaining time, absolute end time and a pause flag.
 */
package com.selberix.mobile

import java.util.Timer
import java.util.TimerTask

data class TimerInfo(
  var timer: Timer?,
  var task: TimerTask?,
  @Volatile var remainingTimeMs: Long,
  val endTimeMs: Long, // Store the absolute end time
  @Volatile var isPaused: Boolean = false
)
