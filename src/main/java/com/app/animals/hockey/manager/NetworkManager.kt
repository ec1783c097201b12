package com.app.animals.hockey.manager

import android.net.ConnectivityManager
import android.net.Network
import com.app.animals.hockey.application.Controller
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * Reports the default network's state to [observe]'s block, in [scope] (the block runs there):
 * DETECTING first, then CONNECTED when a network is available and DISCONNECTED when it is lost.
 * The system callback is removed when the scope ends.
 */
class NetworkManager(private val scope: CoroutineScope) {

    enum class NetworkState { CONNECTED, DETECTING, DISCONNECTED, RECONNECTED }

    private val states = callbackFlow {
        val manager = Controller.context.getSystemService(ConnectivityManager::class.java)!!
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                trySend(NetworkState.CONNECTED)
            }

            override fun onLost(network: Network) {
                trySend(NetworkState.DISCONNECTED)
            }
        }
        trySend(NetworkState.DETECTING)
        manager.registerDefaultNetworkCallback(callback)
        awaitClose { manager.unregisterNetworkCallback(callback) }
    }

    fun observe(block: (NetworkState) -> Unit): Job = scope.launch { states.collect { block(it) } }
}
