/*
 * Tells React Native listeners, as "sizeChange", which size the sheet moved to, using the SizeInfo
 * captured at construction.
 */
package com.pelvenex.truesheet.events

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event
import com.pelvenex.truesheet.SizeInfo

/**
 * Event emitted when the sheet size changes.
 * Payload: { index: Int, value: Double }
 */
class SizeChangeEvent(
  surfaceId: Int,
  viewId: Int,
  private val sizeInfo: SizeInfo,
) : Event<SizeChangeEvent>(surfaceId, viewId) {
  companion object {
    const val EVENT_NAME = "sizeChange"
  }

  override fun getEventName(): String = EVENT_NAME

  /**
   * Each call builds a new map from the stored SizeInfo, with the same index and value keys as the
   * present event.
   */
  override fun getEventData(): WritableMap =
    Arguments.createMap().apply {
      putInt("index", sizeInfo.index)
      putDouble("value", sizeInfo.value)
    }
}
