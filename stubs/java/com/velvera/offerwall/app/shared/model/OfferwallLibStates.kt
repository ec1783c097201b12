/* Stand-in for the offer-wall library's states (see OfferwallLibBuilder in stubs/java). */
package com.velvera.offerwall.app.shared.model

import androidx.fragment.app.Fragment

enum class LoadingState { LOADING, COMPLETED, ERROR }

/** Where the library stands: initialised (or not), and its page once loaded. */
sealed class OfferwallLibState {
    object OnOfferwallLibInitialized : OfferwallLibState()
    object OnOfferwallLibInitializedFailure : OfferwallLibState()
    class OnOfferwallLibAvailable(val loadingState: LoadingState, val fragment: Fragment?) : OfferwallLibState()
}

/** What happens on the library's page: an offer paid, or the user left. */
sealed class OfferwallLibEventState {
    object OnOfferwallEarningUpdates : OfferwallLibEventState()
    object OnOfferwallExitTrigger : OfferwallLibEventState()
}
