/*
 * Gives each new React context one TimerModule, since the instance manager calls
 * createNativeModules once per context it creates.
 */
package com.selberix.mobile

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext

class TimerPackage : ReactPackage {
  override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
      listOf(TimerModule(reactContext))
}
