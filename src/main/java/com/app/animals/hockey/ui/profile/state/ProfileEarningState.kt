package com.app.animals.hockey.ui.profile.state

import com.app.animals.hockey.shared.base.AdvanceBaseViewModel.LoadingState
import com.app.animals.hockey.shared.base.ViewState
import com.app.animals.hockey.shared.network.data.ApiError
import com.app.animals.hockey.ui.profile.model.EarningStatistic

/** Earnings by day, week and month as last loaded, the type shown, and the request's progress. */
data class ProfileEarningState(
    val loadingState: Pair<String, LoadingState>,
    val type: EarningFilterType = EarningFilterType.DAILY,
    val daily: List<EarningStatistic>? = null,
    val weekly: List<EarningStatistic>? = null,
    val monthly: List<EarningStatistic>? = null,
    val error: ApiError? = null,
) : ViewState {
    companion object {
        fun initialState() = ProfileEarningState("" to LoadingState.COMPLETED)

        enum class EarningFilterType {
            DAILY, WEEKLY, MONTHLY;

            /** The filter's name in requests. */
            fun apiValue(): String = name.lowercase()
        }
    }
}
