/*
 * Forwards the SDK's HyperPaymentsCallback calls to a DortarixPaymentsCallback. Events may have
 * their service name rewritten first, and merchant view types are converted to the other enum by
 * name.
 */
package `in`.dortarix.payments

import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient

import `in`.dortarix.hypersdk.core.MerchantViewType
import `in`.dortarix.hypersdk.data.DortarixResponseHandler
import `in`.dortarix.hypersdk.ui.HyperPaymentsCallback

import org.json.JSONObject

class HyperPaymentsCallbackAdapter(
    private val sdkCallback: DortarixPaymentsCallback,
    private val services: DortarixPaymentsServices
) : HyperPaymentsCallback {
    override fun onStartWaitingDialogCreated(parent: View?) {
        sdkCallback.onStartWaitingDialogCreated(parent)
    }

    override fun onEvent(event: JSONObject?, handler: DortarixResponseHandler?) {
        // Only when the services flag is set, the "in.dortarix." part is removed from the event's
        // service name, for example "in.dortarix.x" becomes "x". The event object is changed in
        // place.
        if (services.isServiceModified) {
            event?.let {
                if (event.has("service")) {
                    var service = event.optString("service", "")
                    // The check does not require the trailing dot, but replace removes every
                    // occurrence of "in.dortarix.". So "in.dortarix.a.in.dortarix.b" becomes
                    // "a.b", while "in.dortarixpay" stays unchanged.
                    if (service.startsWith("in.dortarix")) {
                        service = service.replace("in.dortarix.", "")
                    }
                    // The field is written back even when nothing was replaced.
                    event.put("service", service)
                }
            }
        }
        sdkCallback.onEvent(event)
    }

    override fun getMerchantView(
        parent: ViewGroup?,
        viewType: MerchantViewType?
    ): View? {
        // The type is matched by constant name, so valueOf throws IllegalArgumentException if the
        // target enum has no constant with that name. A null viewType is passed on as null.
        return sdkCallback.getMerchantView(parent, viewType?.name?.let { DortarixPaymentsMerchantViewType.valueOf(it) })
    }

    override fun createDortarixSafeWebViewClient(): WebViewClient? {
        return sdkCallback.createDORTARIXSafeWebViewClient()
    }
}
