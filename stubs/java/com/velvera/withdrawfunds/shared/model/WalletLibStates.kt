/* Stand-in for the wallet library's states (see WalletLibInitializer in stubs/java). */
package com.velvera.withdrawfunds.shared.model

import androidx.fragment.app.Fragment

enum class LoadingState { LOADING, COMPLETED, ERROR }

/** Where the wallet stands: set up for a user (or failing), and its page once loaded. */
sealed class WalletLibUiState {
    object OnWalletLibInitialized : WalletLibUiState()
    class OnWalletLibInitializedFailure(val errorMessage: String) : WalletLibUiState()
    class OnWalletLibUIAvailable(val loadingState: LoadingState, val fragment: Fragment?) : WalletLibUiState()
}

/** What happens on the wallet's page: a payout changed the balance, a face check is needed, or the user left. */
sealed class WalletLibEventState {
    object OnWalletEarningUpdates : WalletLibEventState()
    object OnWalletLibNeedFaceVerification : WalletLibEventState()
    object OnLibExitTrigger : WalletLibEventState()
}
