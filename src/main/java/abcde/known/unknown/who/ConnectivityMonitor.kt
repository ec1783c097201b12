/*
 * Contract for reporting whether the device is online, stopping monitoring, and notifying
 * listeners of changes on the main thread.
 */
package abcde.known.unknown.who

import androidx.annotation.MainThread

/**
 * 网络状态观察者
 */
interface ConnectivityMonitor {
    /**
     * Checks the current online state.
     */
    fun isOnline(): Boolean

    fun shutdown()

    fun interface OnlineStateListener {
        @MainThread
        fun onOnlineStateChanged(isOnline: Boolean)
    }
}
