/*
 * Reports that a sheet was presented to React Native listeners as "present", carrying the SizeInfo
 * captured at construction.
 */
package com.pelvenex.truesheet.events

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event
import com.pelvenex.truesheet.SizeInfo

/**
 * Event emitted when the sheet is presented.
 * Payload: { index: Int, value: Double }
 */
class PresentEvent(
  surfaceId: Int,
  viewId: Int,
  private val sizeInfo: SizeInfo,
) : Event<PresentEvent>(surfaceId, viewId) {
  companion object {
    const val EVENT_NAME = "present"
  }

  override fun getEventName(): String = EVENT_NAME

  /**
   * A fresh map is built on each call, with index as an Int and value as a Double, read from the
   * stored SizeInfo.
   */
  override fun getEventData(): WritableMap =
    Arguments.createMap().apply {
      putInt("index", sizeInfo.index)
      putDouble("value", sizeInfo.value)
    }
}
