package com.pelvenex.truesheet.events

import com.pelvenex.truesheet.SizeInfo
import org.junit.Assert.assertEquals
import org.junit.Test

class SheetEventsTest {
  @Test
  fun eventsCarryTheirNamesAndSizeInfoAsIntIndexAndDoubleValue() {
    assertEquals("dismiss" to emptyMap<String, Any>(), DismissEvent(1, 7).let { it.getEventName() to it.getEventData().toHashMap() })
    assertEquals("ready" to emptyMap<String, Any>(), MountEvent(1, 7).let { it.getEventName() to it.getEventData().toHashMap() })

    val size = SizeInfo(2, 640.0)
    val payload = mapOf("index" to 2, "value" to 640.0)
    assertEquals("present" to payload, PresentEvent(1, 7, size).let { it.getEventName() to it.getEventData().toHashMap() })
    assertEquals("sizeChange" to payload, SizeChangeEvent(1, 7, size).let { it.getEventName() to it.getEventData().toHashMap() })
  }
}
