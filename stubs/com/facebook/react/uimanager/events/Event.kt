// Stand-in for React Native's view event (its dispatcher can't load here): the dispatcher sends
// getEventName() with getEventData() to the view tagged viewTag.
package com.facebook.react.uimanager.events

import com.facebook.react.bridge.WritableMap

abstract class Event<T : Event<T>>(val surfaceId: Int, val viewTag: Int) {
  abstract fun getEventName(): String

  open fun getEventData(): WritableMap? = null
}
