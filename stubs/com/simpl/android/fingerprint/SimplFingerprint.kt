// Stand-in for Simpl's fingerprint library (not served): the fingerprint is a SHA-256 of the
// device's id and model with the mobile and email given to init.
package com.simpl.android.fingerprint

import android.content.Context
import android.os.Build
import android.provider.Settings
import java.security.MessageDigest

fun interface SimplFingerprintListener {
  fun fingerprintData(fingerprint: String)
}

class SimplFingerprint private constructor(private val context: Context, private val mobile: String, private val email: String) {
  fun generateFingerprint(listener: SimplFingerprintListener) {
    val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    val source = listOf(androidId, Build.MANUFACTURER, Build.MODEL, mobile, email).joinToString("|")
    val digest = MessageDigest.getInstance("SHA-256").digest(source.toByteArray())
    listener.fingerprintData(digest.joinToString("") { "%02x".format(it) })
  }

  companion object {
    private var instance: SimplFingerprint? = null

    @JvmStatic
    fun init(context: Context, mobile: String, email: String) {
      instance = SimplFingerprint(context, mobile, email)
    }

    @JvmStatic
    fun getInstance(): SimplFingerprint = checkNotNull(instance) { "SimplFingerprint.init was not called" }
  }
}
