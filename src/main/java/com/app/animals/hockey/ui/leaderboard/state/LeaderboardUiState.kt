package com.app.animals.hockey.ui.leaderboard.state

import com.app.animals.hockey.shared.base.AdvanceBaseViewModel.LoadingState
import com.app.animals.hockey.shared.base.ViewState
import com.app.animals.hockey.shared.network.data.ApiError
import com.app.animals.hockey.ui.leaderboard.model.LeaderBoardUser

/** The podium (ranks 1 to 3), the rest of the list, and the request's progress or error. */
data class LeaderboardUiState(
    val loadingState: Pair<String, LoadingState>,
    val users: List<LeaderBoardUser>? = null,
    val top3Users: List<LeaderBoardUser>? = null,
    val generalError: ApiError? = null,
) : ViewState {
    companion object {
        fun initial() = LeaderboardUiState(loadingState = "" to LoadingState.COMPLETED)
    }
}
