// Stand-in for CleverTap's React Native API (a service behind CleverTap's servers): it keeps the
// link the app was launched with.
package com.clevertap.react

import android.net.Uri

object CleverTapRnAPI {
  @Volatile
  var initialUri: Uri? = null
    private set

  fun setInitialUri(uri: Uri?) {
    initialUri = uri
  }
}
