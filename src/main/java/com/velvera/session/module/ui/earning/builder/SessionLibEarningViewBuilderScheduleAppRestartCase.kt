package com.velvera.session.module.ui.earning.builder

import abcde.known.unknown.who.OverlayStateEvent
import com.velvera.session.module.builder.SessionLibManager
import com.velvera.session.module.ui.earning.state.SessionLibFloatingViewState

/**
 * Handles the app restart scheduler case by emitting an overlay state event.
 */
internal suspend fun scheduleAppRestartCase() {
    // This suspends until the emit completes, so it must be called from a coroutine.
    SessionLibManager.overlayServiceStateObserver.emit(
        OverlayStateEvent(
            SessionLibFloatingViewState.APP_RESTART_SCHEDULER,
            5
        )
    )
}
