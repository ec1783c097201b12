package com.velvera.invitefriends

/** The referral library's side of the native library: the app's key. */
object NativeSecrets {
    val decryptKey: String get() = com.app.animals.hockey.NativeSecrets.getDecryptKey()
}
