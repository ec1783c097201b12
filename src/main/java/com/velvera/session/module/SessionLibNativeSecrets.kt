package com.velvera.session.module

import com.app.animals.hockey.NativeSecrets

/** The session library's side of the native library: the app's [NativeSecrets], whose app address serves the session calls. */
class SessionLibNativeSecrets private constructor() {
    fun getServerURL(): String = NativeSecrets.getServerUrl()

    fun isFridaRunning(): Boolean = NativeSecrets.isFridaRunning()

    fun isDeviceRooted(): Boolean = NativeSecrets.isDeviceRooted()

    fun isDebuggerAttached(): Boolean = NativeSecrets.isDebuggerAttached()

    companion object {
        val instance by lazy { SessionLibNativeSecrets() }
    }
}
