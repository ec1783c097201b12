/*
 * Sends a LIMIT_REACHED event to the overlay service observer, with the same startHideInDelay of 5
 * as the cycle-ads-started event.
 */
package com.velvera.session.module.shared.base.viewbase

import abcde.known.unknown.who.OverlayStateEvent
import com.velvera.session.module.builder.SessionLibManager
import com.velvera.session.module.ui.earning.state.SessionLibFloatingViewState

internal suspend fun emitLimitReached() {
    SessionLibManager.overlayServiceStateObserver.emit(
        OverlayStateEvent(
            type = SessionLibFloatingViewState.LIMIT_REACHED, startHideInDelay = 5
        )
    )
}
