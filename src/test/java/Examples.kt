/*
 * Runs three Robolectric tests that print instead of asserting. Each test builds the objects a
 * host would supply, drives their public calls, and lets the output show what comes back or is
 * passed on. The sheet events get a SizeInfo. SimplBridge gets BridgeComponents whose invoker
 * prints. HyperPaymentsCallbackAdapter wraps a merchant that prints every callback it receives.
 */
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import com.pelvenex.truesheet.SizeInfo
import com.pelvenex.truesheet.events.DismissEvent
import com.pelvenex.truesheet.events.MountEvent
import com.pelvenex.truesheet.events.PresentEvent
import com.pelvenex.truesheet.events.SizeChangeEvent
import `in`.dortarix.hyper.core.BridgeComponents
import `in`.dortarix.hypersdk.core.MerchantViewType
import `in`.dortarix.hypersimpl.SimplBridge
import `in`.dortarix.payments.DortarixPaymentsCallback
import `in`.dortarix.payments.DortarixPaymentsMerchantViewType
import `in`.dortarix.payments.DortarixPaymentsServices
import `in`.dortarix.payments.HyperPaymentsCallbackAdapter
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Does the hosts' part for the parts that other code loads, and prints what each part gives them. */
@RunWith(RobolectricTestRunner::class)
class Examples {
  @Test
  fun sheetEvents() {
    val size = SizeInfo(1, 0.5)
    // All four events share surface 1 and view tag 7. Only PresentEvent and SizeChangeEvent carry
    // the size, so their printed data is expected to hold index 1 and value 0.5, while dismiss and
    // ready print an empty map.
    for (event in listOf(DismissEvent(1, 7), MountEvent(1, 7), PresentEvent(1, 7, size), SizeChangeEvent(1, 7, size))) {
      println("view ${event.viewTag} gets ${event.getEventName()} ${event.getEventData()}")
    }
  }

  @Test
  fun simplBridge() {
    // The invoker prints each answer the bridge sends toward the web view, as the named callback
    // called with its data.
    val components = BridgeComponents(RuntimeEnvironment.getApplication()) { cb, data -> println("web view: $cb('$data')") }
    val bridge = SimplBridge(components)
    println("doesSimplExist: ${bridge.doesSimplExist()}")
    bridge.getSimplFingerPrint("9876543210", "user@example.com", "merchant-1", "onFingerprint")
    // Null mobile and email still produce a callback, carrying the same fingerprint
    // SimplBridgeTest expects for empty strings.
    bridge.getSimplFingerPrint(null, null, "merchant-1", "onFingerprint")
  }

  @Test
  fun paymentsCallbackAdapter() {
    val merchant = object : DortarixPaymentsCallback {
      override fun onStartWaitingDialogCreated(parent: View?) = println("merchant: waiting dialog in $parent")

      override fun onEvent(event: JSONObject?) = println("merchant: event $event")

      override fun getMerchantView(parent: ViewGroup?, viewType: DortarixPaymentsMerchantViewType?): View? {
        println("merchant: view for $viewType")
        return null
      }

      override fun createDORTARIXSafeWebViewClient() = WebViewClient().also { println("merchant: web view client $it") }
    }
    // Runs once per setting of isServiceModified. The merchant is expected to get the service with
    // the prefix dropped when it is true, and unchanged when it is false.
    for (modified in listOf(true, false)) {
      HyperPaymentsCallbackAdapter(merchant, DortarixPaymentsServices(modified))
        .onEvent(JSONObject().put("service", "in.dortarix.x"), null)
    }
    val adapter = HyperPaymentsCallbackAdapter(merchant, DortarixPaymentsServices(true))
    // An event without a service key is expected to reach the merchant unchanged.
    adapter.onEvent(JSONObject().put("event", "initiate_result"), null)
    // The SDK's HEADER is expected to reach the merchant as its own HEADER; the merchant's null
    // view is returned.
    adapter.getMerchantView(null, MerchantViewType.HEADER)
    adapter.onStartWaitingDialogCreated(View(RuntimeEnvironment.getApplication()))
    adapter.createDortarixSafeWebViewClient()
  }
}
