package com.velvera.session.module.ui.earning.builder

import abcde.known.unknown.who.OverlayStateEvent
import androidx.lifecycle.lifecycleScope
import com.velvera.session.module.builder.SessionLibManager
import com.velvera.session.module.ui.earning.state.SessionLibFloatingViewState
import kotlinx.coroutines.launch

/**
 * Run when the reward dialog is dismissed: resets the local cache helper and
 * reports [SessionLibFloatingViewState.SESSION_ENDED] to the overlay service.
 */
internal class RewardDialogDismissAction(
    private val builder: SessionLibEarningViewBuilder
) : () -> Unit {
    override fun invoke() {
        // Skipped when no cache helper is set; the showing flag and listener are cleared before
        // the event is launched.
        SessionLibManager.currentCacheHelper?.let {
            it.setShowing(false)
            it.setListener(null)
        }
        // Not sent if the lifecycle is already destroyed.
        builder.lifecycleOwner.lifecycleScope.launch {
            SessionLibManager.overlayServiceStateObserver.emit(OverlayStateEvent(SessionLibFloatingViewState.SESSION_ENDED))
        }
    }
}
