package com.pelvenex.truesheet.events

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event

/**
 * Event emitted when the sheet view is mounted and ready.
 */
class MountEvent(
  surfaceId: Int,
  viewId: Int,
) : Event<MountEvent>(surfaceId, viewId) {
  companion object {
    /**
     * The registered name is "ready", not "mount", so JS listeners must subscribe under that name.
     */
    const val EVENT_NAME = "ready"
  }

  override fun getEventName(): String = EVENT_NAME

  override fun getEventData(): WritableMap = Arguments.createMap()
}
