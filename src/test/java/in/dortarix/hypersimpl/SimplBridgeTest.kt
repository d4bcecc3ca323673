/*
 * Checks that SimplBridge finds the fingerprint library and sends each fingerprint, through the
 * components' invoker, to the JS callback named in the call.
 */
package `in`.dortarix.hypersimpl

import `in`.dortarix.hyper.core.BridgeComponents
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SimplBridgeTest {
  @Test
  fun simplIsFoundAndFingerprintReachesTheNamedCallback() {
    val webView = mutableListOf<Pair<String?, String?>>()
    val bridge = SimplBridge(BridgeComponents(RuntimeEnvironment.getApplication()) { cb, data -> webView += cb to data })
    assertTrue(bridge.doesSimplExist())

    bridge.getSimplFingerPrint("9876543210", "user@example.com", "mid", "onPrint")
    bridge.getSimplFingerPrint(null, null, "mid", "onNull")
    bridge.getSimplFingerPrint("", "", "mid", "onEmpty")
    // Every call must answer its own callback, in call order, whatever the mobile and email.
    assertEquals(listOf("onPrint", "onNull", "onEmpty"), webView.map { it.first })
    assertTrue(webView[0].second!!.isNotEmpty())
    assertNotEquals(webView[0].second, webView[1].second)
    // Null mobile and email must give the same fingerprint as empty strings, and a different one
    // from real values.
    assertEquals(webView[2].second, webView[1].second)
  }
}
