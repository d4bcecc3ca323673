/*
 * Checks that HyperPaymentsCallbackAdapter hands the SDK's callbacks on to a
 * DortarixPaymentsCallback merchant. The merchant appends whatever reaches it to reached, so each
 * test compares that list against the calls in order. Events arrive as their JSON strings, and
 * views as the view types or parents passed.
 */
package `in`.dortarix.payments

import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import `in`.dortarix.hypersdk.core.MerchantViewType
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HyperPaymentsCallbackAdapterTest {
  private val reached = mutableListOf<Any?>()
  private val view = View(RuntimeEnvironment.getApplication())
  private val webViewClient = WebViewClient()

  private val merchant = object : DortarixPaymentsCallback {
    override fun onStartWaitingDialogCreated(parent: View?) { reached += parent }

    override fun onEvent(event: JSONObject?) { reached += event.toString() }

    override fun getMerchantView(parent: ViewGroup?, viewType: DortarixPaymentsMerchantViewType?) = view.also { reached += viewType }

    override fun createDORTARIXSafeWebViewClient() = webViewClient
  }

  /**
   * Each call makes a new adapter over the same merchant, so reached collects across all adapters
   * in a test.
   */
  private fun adapter(modified: Boolean) = HyperPaymentsCallbackAdapter(merchant, DortarixPaymentsServices(modified))

  @Test
  fun dortarixPrefixIsDroppedOnlyWhenServicesSaySo() {
    adapter(true).onEvent(JSONObject("""{"service":"in.dortarix.x"}"""), null)
    adapter(false).onEvent(JSONObject("""{"service":"in.dortarix.x"}"""), null)
    adapter(true).onEvent(JSONObject("""{"service":"com.other.y"}"""), null)
    adapter(true).onEvent(JSONObject("""{"event":"process_result"}"""), null)
    // Only a service starting with the prefix is shortened, and only when isServiceModified is
    // true; events without a service key pass through unchanged.
    val expected = listOf("""{"service":"x"}""", """{"service":"in.dortarix.x"}""", """{"service":"com.other.y"}""", """{"event":"process_result"}""")
    assertEquals(expected, reached)
  }

  @Test
  fun merchantViewWaitingDialogAndWebViewClientAreHandedOn() {
    val adapter = adapter(false)
    // The merchant's view must come back as the same instance, and the SDK's types must map to the
    // merchant's constants, with null staying null.
    assertSame(view, adapter.getMerchantView(null, MerchantViewType.HEADER))
    adapter.getMerchantView(null, MerchantViewType.FOOTER)
    adapter.getMerchantView(null, null)
    adapter.onStartWaitingDialogCreated(view)
    assertEquals(listOf(DortarixPaymentsMerchantViewType.HEADER, DortarixPaymentsMerchantViewType.FOOTER, null, view), reached)
    // The SDK's createDortarixSafeWebViewClient must return the very client the merchant's
    // createDORTARIXSafeWebViewClient gives.
    assertSame(webViewClient, adapter.createDortarixSafeWebViewClient())
  }
}
