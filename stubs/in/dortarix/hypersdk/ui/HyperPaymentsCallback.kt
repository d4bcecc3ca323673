// Stand-in for the Dortarix Hyper SDK's payment callback types (the maker's SDK, not served).
package `in`.dortarix.hypersdk.ui

import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import `in`.dortarix.hypersdk.core.MerchantViewType
import `in`.dortarix.hypersdk.data.DortarixResponseHandler
import org.json.JSONObject

interface HyperPaymentsCallback {
  fun onStartWaitingDialogCreated(parent: View?)

  fun onEvent(event: JSONObject?, handler: DortarixResponseHandler?)

  fun getMerchantView(parent: ViewGroup?, viewType: MerchantViewType?): View?

  fun createDortarixSafeWebViewClient(): WebViewClient?
}
