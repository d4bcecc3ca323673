// Stand-in for React Native's DeviceEventManagerModule (its bridge can't load here): the JS event
// emitter that native code reaches through ReactContext.getJSModule.
package com.facebook.react.modules.core

class DeviceEventManagerModule {
  interface RCTDeviceEventEmitter {
    fun emit(eventName: String, data: Any?)
  }
}
