/*
 * Stand-in for the wallet (withdraw) library's entry point (com.velvera.withdrawfunds), which is
 * not available here: called members only. Once set up for a user it offers a plain page whose
 * payout asks for a face check first; it records the face checks reported to it.
 */
package com.velvera.withdrawfunds.builder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.velvera.withdrawfunds.shared.model.LoadingState
import com.velvera.withdrawfunds.shared.model.WalletLibEventState
import com.velvera.withdrawfunds.shared.model.WalletLibUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull

object WalletLibInitializer {
    var verifiedCount = 0
        private set
    var cancelledCount = 0
        private set
    var faceTecResults = mutableListOf<Boolean>()
        private set
    private val uiState = MutableStateFlow<WalletLibUiState?>(null)
    private val events = MutableSharedFlow<WalletLibEventState>(extraBufferCapacity = 8)

    fun uiStateFlow(): Flow<WalletLibUiState> = uiState.filterNotNull()

    fun eventFlow(scope: CoroutineScope): Flow<WalletLibEventState> = events

    /** Opens the wallet for a signed-in user; without a user id it fails. */
    fun initialize(owner: LifecycleOwner, userId: String, userEmail: String, accessToken: String?) {
        uiState.value = if (userId.isEmpty()) WalletLibUiState.OnWalletLibInitializedFailure("No user to open the wallet for")
        else WalletLibUiState.OnWalletLibUIAvailable(LoadingState.COMPLETED, WalletPage())
    }

    fun onVerificationSuccess() {
        verifiedCount++
    }

    fun onVerificationCancelled() {
        cancelledCount++
    }

    /** The payout waiting for the face check goes through: the balance changed. */
    fun onFaceTecSuccess() {
        faceTecResults += true
        events.tryEmit(WalletLibEventState.OnWalletEarningUpdates)
    }

    fun onFaceTecFailure() {
        faceTecResults += false
    }

    /** Setting up the wallet for a user (the library's own short names). */
    object a_4 {
        var userId: String? = null
            private set

        fun Y(userId: String, packageName: String, deviceId: String) {
            this.userId = userId
            uiState.value = WalletLibUiState.OnWalletLibInitialized
        }
    }

    class WalletPage : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            LinearLayout(inflater.context).apply {
                orientation = LinearLayout.VERTICAL
                addView(Button(context).apply { text = "Withdraw"; setOnClickListener { events.tryEmit(WalletLibEventState.OnWalletLibNeedFaceVerification) } })
                addView(Button(context).apply { text = "Close"; setOnClickListener { events.tryEmit(WalletLibEventState.OnLibExitTrigger) } })
            }
    }
}
