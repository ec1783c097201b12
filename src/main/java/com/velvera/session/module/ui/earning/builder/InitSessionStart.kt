/*
 * Announces that the session has started by emitting the root view and the dialog layout. It then
 * pauses briefly, resets the manager's UI state and stores the icon's current animation on the
 * builder.
 */
package com.velvera.session.module.ui.earning.builder

import com.velvera.session.module.builder.SessionLibManager
import com.velvera.session.module.ui.earning.state.SessionLibUiState
import kotlinx.coroutines.delay

internal class InitSessionStart(
    private val builder: SessionLibEarningViewBuilder
) {
    suspend fun execute() {
        with(builder) {
            SessionLibManager.sessionLibUiStateObserver.emit(
                SessionLibUiState.OnSessionStarted(
                    rootView, alertDialogLayout
                )
            )
            delay(5L)
            SessionLibManager.clearLibUiStateState()
            // This is null when there is no icon or no animation is set on it.
            iconAnimation = dialogIcon?.animation
        }
    }
}
