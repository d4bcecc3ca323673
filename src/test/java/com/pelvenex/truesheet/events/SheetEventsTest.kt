/*
 * Checks each sheet event's name and the data a dispatcher would send, with SizeInfo's index
 * arriving as an Int and its value as a Double.
 */
package com.pelvenex.truesheet.events

import com.facebook.react.uimanager.events.Event
import com.pelvenex.truesheet.SizeInfo
import org.junit.Assert.assertEquals
import org.junit.Test

class SheetEventsTest {
  /** The name and data as the dispatcher reads them. */
  private fun Event<*>.dispatched() = getEventName() to getEventData()?.toHashMap()

  @Test
  fun eventsCarryTheirNamesAndSizeInfoAsIntIndexAndDoubleValue() {
    assertEquals("dismiss" to emptyMap<String, Any>(), DismissEvent(1, 7).dispatched())
    assertEquals("ready" to emptyMap<String, Any>(), MountEvent(1, 7).dispatched())

    val size = SizeInfo(2, 640.0)
    // Int 2 and Double 640.0 are used because a map holding 2.0 or 640 would not compare equal, so
    // the value types are checked too.
    val payload = mapOf("index" to 2, "value" to 640.0)
    assertEquals("present" to payload, PresentEvent(1, 7, size).dispatched())
    assertEquals("sizeChange" to payload, SizeChangeEvent(1, 7, size).dispatched())
  }
}
