// Stand-in for React Native's bridge (served, but native code and a JS runtime that can't load
// here). The JS side keeps what it receives: each emitted event name and data, in order, and the
// app it runs; it reaches native modules through the React context.
package com.facebook.react.bridge

import android.content.Context
import android.content.ContextWrapper
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter
import java.util.concurrent.CopyOnWriteArrayList

class WritableMap {
  private val values = LinkedHashMap<String, Any?>()

  fun putString(key: String, value: String?) { values[key] = value }
  fun putInt(key: String, value: Int) { values[key] = value }
  fun putDouble(key: String, value: Double) { values[key] = value }
  fun putBoolean(key: String, value: Boolean) { values[key] = value }
  fun putMap(key: String, value: WritableMap?) { values[key] = value }

  fun toHashMap(): HashMap<String, Any?> = values.mapValuesTo(HashMap()) { (_, v) -> (v as? WritableMap)?.toHashMap() ?: v }

  override fun toString() = toHashMap().toString()
}

object Arguments {
  @JvmStatic
  fun createMap() = WritableMap()
}

interface Promise {
  fun resolve(value: Any?)

  fun reject(code: String, message: String?, throwable: Throwable?)
}

@Retention(AnnotationRetention.RUNTIME)
annotation class ReactMethod

interface NativeModule {
  fun getName(): String

  /** Called when the React context that holds the module is torn down. */
  fun invalidate() {}
}

abstract class ReactContextBaseJavaModule(protected val reactApplicationContext: ReactApplicationContext) : NativeModule

open class ReactContext(base: Context) : ContextWrapper(base) {
  val nativeModules = CopyOnWriteArrayList<NativeModule>()
  val jsEvents = CopyOnWriteArrayList<Pair<String, Any?>>()

  @Volatile
  var runningApp: String? = null

  private val eventEmitter = object : RCTDeviceEventEmitter {
    override fun emit(eventName: String, data: Any?) { jsEvents += eventName to data }
  }

  fun <T> getJSModule(jsModule: Class<T>): T = jsModule.cast(eventEmitter)

  fun <T : NativeModule> getNativeModule(module: Class<T>): T? = nativeModules.filterIsInstance(module).firstOrNull()
}

class ReactApplicationContext(base: Context) : ReactContext(base)
