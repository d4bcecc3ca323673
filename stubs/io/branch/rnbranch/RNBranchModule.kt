// Stand-in for Branch's React Native module (a service behind Branch's servers): the session keeps
// the link it was opened with.
package io.branch.rnbranch

import android.app.Activity
import android.content.Intent
import android.net.Uri

object RNBranchModule {
  @Volatile
  var sessionLink: Uri? = null
    private set

  fun initSession(uri: Uri?, activity: Activity) {
    sessionLink = uri
  }

  fun onNewIntent(intent: Intent) {
    sessionLink = intent.data
  }
}
