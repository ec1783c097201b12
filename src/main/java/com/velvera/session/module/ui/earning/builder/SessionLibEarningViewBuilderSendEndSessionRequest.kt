package com.velvera.session.module.ui.earning.builder

import abcde.known.unknown.who.SessionLibEvent
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * Manages session termination by sending an end session event with the elapsed time
 * and then resetting the timer.
 */
internal fun SessionLibEarningViewBuilder.sendEndSessionRequest() {
    // The event carries elapsedTime as a string, read before the timer reset below.
    viewModel.uiState.handleEvent(
        SessionLibEvent.EndSession(
            elapsedTime.toString()
        )
    )

    // cancelAndResetTimer suspends, so it runs in a launched coroutine and this function returns
    // without waiting.
    lifecycleOwner.lifecycleScope.launch {
        cancelAndResetTimer()
    }
}
