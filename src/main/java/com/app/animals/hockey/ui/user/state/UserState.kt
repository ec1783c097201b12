package com.app.animals.hockey.ui.user.state

import com.app.animals.hockey.shared.base.AdvanceBaseViewModel.LoadingState
import com.app.animals.hockey.shared.base.ViewState
import com.app.animals.hockey.shared.model.AppConfig
import com.app.animals.hockey.shared.model.SessionInfo
import com.app.animals.hockey.shared.model.UserStatistics
import com.app.animals.hockey.shared.network.data.ApiError
import com.app.animals.hockey.shared.network.data.BaseModel

/** The last request's tag and progress, its error, and what the user requests returned. */
data class UserState(
    val loadingState: Pair<String, LoadingState> = "" to LoadingState.COMPLETED,
    val error: ApiError = ApiError(0, "", ""),
    val appConfig: AppConfig? = null,
    val sessionInfo: SessionInfo? = null,
    val deleteUser: BaseModel? = null,
    val userXpStateData: UserStatistics? = null,
) : ViewState
