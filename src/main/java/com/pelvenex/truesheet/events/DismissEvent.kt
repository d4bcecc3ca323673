/*
 * Reports a sheet dismissal, tagged with surface and view IDs, through React Native's event system
 * under the name "dismiss".
 */
package com.pelvenex.truesheet.events

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event

/**
 * Event emitted when the sheet is dismissed.
 */
class DismissEvent(
  surfaceId: Int,
  viewId: Int,
) : Event<DismissEvent>(surfaceId, viewId) {
  companion object {
    const val EVENT_NAME = "dismiss"
  }

  override fun getEventName(): String = EVENT_NAME

  /**
   * The payload is an empty map.
   */
  override fun getEventData(): WritableMap = Arguments.createMap()
}
