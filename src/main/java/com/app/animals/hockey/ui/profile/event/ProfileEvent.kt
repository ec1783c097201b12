package com.app.animals.hockey.ui.profile.event

import com.app.animals.hockey.shared.base.ViewIntent
import com.app.animals.hockey.shared.network.data.ApiError
import com.app.animals.hockey.ui.profile.model.EarningStatistic
import com.app.animals.hockey.ui.profile.state.ProfileEarningState.Companion.EarningFilterType

/** What the profile view model is told: a request for one period type, and its outcomes. */
sealed class ProfileEvent : ViewIntent {
    data class RequestGetEarnings(val type: EarningFilterType) : ProfileEvent()
    data class OnFailure(val error: ApiError) : ProfileEvent()
    data class OnSecurityException(val error: ApiError) : ProfileEvent()
    data class OnEarningStatsAvailable(val data: List<EarningStatistic>?, val type: EarningFilterType) : ProfileEvent()
}
