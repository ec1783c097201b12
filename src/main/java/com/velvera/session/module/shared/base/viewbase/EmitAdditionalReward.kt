/*
 * Publishes an additional-reward event on the UI state observer, with the amounts wrapped in a
 * SessionLibAdditionalEarning. Because emit is suspending, it must be called from a coroutine.
 */
package com.velvera.session.module.shared.base.viewbase

import com.velvera.session.module.builder.SessionLibManager
import com.velvera.session.module.shared.model.SessionLibAdditionalEarning
import com.velvera.session.module.ui.earning.state.SessionLibUiState

/**
 * firstClassUsed becomes the credits. throughPlay fills both userBalance and userBalanceDouble.
 */
internal suspend fun emitAdditionalReward(firstClassUsed: Double, throughPlay: Double) {
    SessionLibManager.sessionLibUiStateObserver.emit(
        SessionLibUiState.OnEarnedAdditionalReward(
            SessionLibAdditionalEarning(
                credits = firstClassUsed,
                userBalance = throughPlay,
                userBalanceDouble = throughPlay
            )
        )
    )
}
