/*
 * Sends a CYCLE_ADS_STARTED event to the overlay service state observer with startHideInDelay set
 * to 5. Because emit is suspending, callers must be in a coroutine.
 */
package com.velvera.session.module.shared.base.viewbase

import abcde.known.unknown.who.OverlayStateEvent
import com.velvera.session.module.builder.SessionLibManager
import com.velvera.session.module.ui.earning.state.SessionLibFloatingViewState

internal suspend fun emitCycleAdsStarted() {
    SessionLibManager.overlayServiceStateObserver.emit(
        OverlayStateEvent(
            type = SessionLibFloatingViewState.CYCLE_ADS_STARTED, startHideInDelay = 5
        )
    )
}
