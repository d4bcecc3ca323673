// Stand-in for React Native's host classes (served, but its bridge is native code and a JS runtime
// that can't load here): the application's host makes the instance manager from its packages, and
// loading an app creates the React context with the packages' native modules.
package com.facebook.react

import android.app.Activity
import android.app.Application
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext

interface ReactApplication {
  val reactNativeHost: ReactNativeHost
}

interface ReactPackage {
  fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule>
}

abstract class ReactNativeHost(private val application: Application) {
  protected abstract fun getPackages(): List<ReactPackage>

  val reactInstanceManager: ReactInstanceManager by lazy { ReactInstanceManager(application, getPackages()) }
}

class ReactInstanceManager(private val application: Application, private val packages: List<ReactPackage>) {
  @Volatile
  var currentReactContext: ReactApplicationContext? = null
    private set

  /** Creates the React context once, with every package's native modules, then runs the JS app. */
  fun startReactApplication(appKey: String?) {
    val context = currentReactContext ?: ReactApplicationContext(application).also { context ->
      packages.forEach { context.nativeModules += it.createNativeModules(context) }
      currentReactContext = context
    }
    context.runningApp = appKey
  }

  /** Tears the React context down, as a bundle reload does: its native modules are invalidated. */
  fun destroy() {
    currentReactContext?.nativeModules?.forEach { it.invalidate() }
    currentReactContext = null
  }
}

open class ReactActivityDelegate(private val activity: Activity, private val mainComponentName: String?) {
  val reactInstanceManager: ReactInstanceManager
    get() = (activity.application as ReactApplication).reactNativeHost.reactInstanceManager

  fun loadApp() = reactInstanceManager.startReactApplication(mainComponentName)
}
