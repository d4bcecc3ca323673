// Stand-in for the Dortarix Hyper SDK's bridge components (the maker's SDK, not served): the context,
// and the invoker through which the SDK's web view answers the JS callback named by a bridge call.
package `in`.dortarix.hyper.core

import android.content.Context

fun interface CallbackInvoker {
  fun invokeCallbackInDUIWebview(callback: String?, data: String?)
}

class BridgeComponents(val context: Context, val callbackInvoker: CallbackInvoker)
