/*
 * Unlike the other dialog actions, this one has a suspending invoke, so it must be called from a
 * coroutine. It passes the earning data and milestones on unchanged.
 */
package com.velvera.session.module.ui.earning.builder

import com.velvera.session.module.builder.SessionLibManager
import com.velvera.session.module.ui.earning.model.SessionLibEarningData
import com.velvera.session.module.ui.earning.state.SessionLibUiState
import com.google.gson.JsonObject

/**
 * Emits [SessionLibUiState.OnSessionEnded] to the session UI state observer.
 */
internal class RewardDialogEndedAction(
    private val data: SessionLibEarningData,
    private val jsonObject: JsonObject
) {
    /**
     * Returns only once the emit call returns, so the caller's coroutine waits on the observer
     * before it continues.
     */
    suspend operator fun invoke() {
        SessionLibManager.sessionLibUiStateObserver.emit(
            SessionLibUiState.OnSessionEnded(
                sessionLibEarningData = data,
                rewardMilestones = jsonObject
            )
        )
    }
}
