/*
 * Reports the current elapsed session time as a sync tracking event. It then asks the overlay
 * service to open the double revenue feature.
 */
package com.velvera.session.module.ui.earning.builder

import abcde.known.unknown.who.OverlayStateEvent
import abcde.known.unknown.who.VideoTrackingEvent
import com.velvera.session.module.builder.SessionLibManager
import com.velvera.session.module.ui.earning.state.SessionLibFloatingViewState

internal class OpenDoubleRevenueFlow(private val builder: SessionLibEarningViewBuilder) {
    suspend fun execute() {
        with(builder) {
            // Unlike the sync in ManageTimer, this does not reset elapsedTime, so the next timer
            // sync reports these seconds again.
            viewModel.uiState.handleEvent(VideoTrackingEvent.Sync(elapsedTime.toString()))
            SessionLibManager.overlayServiceStateObserver.emit(
                OverlayStateEvent(
                    SessionLibFloatingViewState.OPEN_DOUBLE_REVENUE_FEATURE,
                    5
                )
            )
        }
    }
}
