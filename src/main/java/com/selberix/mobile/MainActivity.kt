package com.selberix.mobile

import android.content.Intent
import android.os.Bundle
import com.clevertap.react.CleverTapRnAPI
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.bridge.Arguments
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.defaults.DefaultReactActivityDelegate
import com.facebook.react.modules.core.DeviceEventManagerModule
import io.branch.rnbranch.RNBranchModule

class MainActivity : ReactActivity() {
  private val TAG = "MainActivity";
  override fun onStart() {
    super.onStart();
    // Branch reads the activity's current intent data on every start, so returning from the
    // background reinitializes the session too.
    RNBranchModule.initSession(getIntent().getData(), this);
  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent);
    // Intents arriving while the activity is already running reach Branch here, since onStart only
    // reads getIntent().
    RNBranchModule.onNewIntent(intent);
  }

  /**
   * Returns the name of the main component registered from JavaScript. This is used to schedule
   * rendering of the component.
   */
  override fun getMainComponentName(): String = "newme"

  /**
   * Returns the instance of the [ReactActivityDelegate]. We use [DefaultReactActivityDelegate]
   * which allows you to enable New Architecture with a single boolean flags [fabricEnabled]
   */
  override fun createReactActivityDelegate(): ReactActivityDelegate =
      DefaultReactActivityDelegate(
          this,
          mainComponentName,
          // If you opted-in for the New Architecture, we enable the Fabric Renderer.
          DefaultNewArchitectureEntryPoint.fabricEnabled)

  override fun onCreate(savedInstanceState: Bundle?) {
    // Passing null instead of savedInstanceState means saved view state is never restored when the
    // activity is recreated.
    super.onCreate(null)
    // Passes the launch intent's URI to CleverTap.
    CleverTapRnAPI.setInitialUri(intent.data)
  }

    override fun onResume() {
        super.onResume()
        val rctContext = reactInstanceManager.currentReactContext
        val params = Arguments.createMap()

        // Desired event for javascript listener
        params.putString("event", "active")
        // If the React context does not exist yet, the state change is dropped, not queued for
        // later.
        if (rctContext != null) {
            // Emit the event if the context exists
            rctContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                ?.emit("ActivityStateChange", params)
        }
    }

    /**
     * onPause sends inactive and onStop sends background. Android calls onPause before onStop, so
     * JS sees both, in that order.
     */
    override fun onPause() {
        super.onPause()
        val rctContext = reactInstanceManager.currentReactContext
        val params = Arguments.createMap()

        // Desired event for javascript listener
        params.putString("event", "inactive")
        if (rctContext != null) {
            // Emit the event if the context exists
            rctContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                ?.emit("ActivityStateChange", params)
        }
    }

    override fun onStop() {
        super.onStop()
        val rctContext = reactInstanceManager.currentReactContext
        val params = Arguments.createMap()

        // Desired event for javascript listener
        params.putString("event", "background")
        if (rctContext != null) {
            // Emit the event if the context exists
            rctContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                ?.emit("ActivityStateChange", params)
        }
    }
}
