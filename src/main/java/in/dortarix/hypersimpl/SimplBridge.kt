/*
 * Exposes two methods to WebView JavaScript. One checks by reflection whether the Simpl
 * fingerprint classes are present. The other initializes that SDK with the given mobile number and
 * email and passes the generated fingerprint to the callback named by cb.
 */
package `in`.dortarix.hypersimpl

import android.webkit.JavascriptInterface

import com.simpl.android.fingerprint.SimplFingerprint

import `in`.dortarix.hyper.bridge.HyperBridge
import `in`.dortarix.hyper.core.BridgeComponents

class SimplBridge(bridgeComponents: BridgeComponents) : HyperBridge(bridgeComponents) {
    @JavascriptInterface
    fun doesSimplExist(): Boolean {
        return try {
            // If either class is missing, Class.forName throws, and any exception makes the method
            // return false.
            Class.forName("com.simpl.android.fingerprint.SimplFingerprint")
            Class.forName("com.simpl.android.fingerprint.SimplFingerprintListener")
            true
        } catch (exception : Exception) {
            false
        }
    }

    @JavascriptInterface
    fun getSimplFingerPrint(mobile: String?, email: String?, mid: String?, cb: String?) {
        // A null mobile or email is passed as an empty string.
        SimplFingerprint.init(bridgeComponents.context, mobile ?: "", email ?: "")
        SimplFingerprint.getInstance().generateFingerprint { fingerprint ->
            bridgeComponents.callbackInvoker.invokeCallbackInDUIWebview(cb, fingerprint)
        }
    }
}
