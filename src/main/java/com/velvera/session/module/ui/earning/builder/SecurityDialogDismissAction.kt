/*
 * Reports the security close state without blocking: invoke launches the emit in the builder's
 * lifecycle scope and returns at once.
 */
package com.velvera.session.module.ui.earning.builder

import abcde.known.unknown.who.OverlayStateEvent
import androidx.lifecycle.lifecycleScope
import com.velvera.session.module.builder.SessionLibManager
import com.velvera.session.module.ui.earning.state.SessionLibFloatingViewState
import kotlinx.coroutines.launch

/**
 * Run when the security warning dialog is dismissed: reports
 * [SessionLibFloatingViewState.CLOSE_APP_TO_SECURITY_REASON] to the overlay service.
 */
internal class SecurityDialogDismissAction(
    private val builder: SessionLibEarningViewBuilder
) : () -> Unit {
    override fun invoke() {
        // The coroutine is tied to the lifecycle owner, so it is cancelled if that owner is
        // destroyed before the emit runs.
        builder.lifecycleOwner.lifecycleScope.launch {
            SessionLibManager.overlayServiceStateObserver.emit(OverlayStateEvent(SessionLibFloatingViewState.CLOSE_APP_TO_SECURITY_REASON))
        }
    }
}
