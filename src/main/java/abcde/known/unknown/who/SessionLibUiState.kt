package abcde.known.unknown.who

import com.google.gson.JsonObject
import com.velvera.session.module.shared.base.SessionLibAdvanceBaseViewModel.LoadingState
import com.velvera.session.module.shared.base.SessionLibAdvanceBaseViewModel.LoadingType
import com.velvera.session.module.ui.earning.model.SessionLibEarningData

/**
 * The earning session's state: which call and how far it got, the session's data and the raw
 * answer, the error, and the milestone just claimed. A plain class, so every new state is shown.
 */
class SessionLibUiState(
    var loadState: Pair<LoadingType, LoadingState> = LoadingType.EMPTY_STATE to LoadingState.NONE,
    val earningData: SessionLibEarningData? = null,
    val sessionData: JsonObject? = null,
    val errorMessage: String? = null,
    val milestoneReward: MilestoneReward? = null,
) : ViewState {
    /** A claimed milestone: its duration in seconds and its reward as USD text. */
    data class MilestoneReward(val duration: Long, val rewardText: String)
}
