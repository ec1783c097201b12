package com.app.animals.hockey.ui.leaderboard.event

import com.app.animals.hockey.shared.base.ViewIntent
import com.app.animals.hockey.shared.network.data.ApiError
import com.app.animals.hockey.ui.leaderboard.model.LeaderBoardUser

/** What the leaderboard view model is told: a request, and the outcomes of the request. */
sealed class LeaderboardEvent : ViewIntent {
    object RequestLeaderboardUsers : LeaderboardEvent()
    data class OnLeaderboardNewUserListAvailable(val top3Users: List<LeaderBoardUser>, val users: List<LeaderBoardUser>) : LeaderboardEvent()
    data class OnSecurityException(val error: ApiError) : LeaderboardEvent()
    data class OnApiFailure(val error: ApiError) : LeaderboardEvent()
}
