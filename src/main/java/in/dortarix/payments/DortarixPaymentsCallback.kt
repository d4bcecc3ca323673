package `in`.dortarix.payments

import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient

import org.json.JSONObject

/** What the merchant implements to receive the payment SDK's callbacks. */
interface DortarixPaymentsCallback {
    fun onStartWaitingDialogCreated(parent: View?)

    fun onEvent(event: JSONObject?)

    fun getMerchantView(parent: ViewGroup?, viewType: DortarixPaymentsMerchantViewType?): View?

    fun createDORTARIXSafeWebViewClient(): WebViewClient?
}
