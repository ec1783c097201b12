/*
 * The events the session library sends its host, as one sealed type so that a when over them can
 * be exhaustive. Events without data are singleton objects. Events with data are data classes,
 * compared and copied by their constructor fields.
 */
package com.velvera.session.module.ui.earning.state

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.gson.JsonObject
import com.velvera.session.module.shared.model.SessionLibAdditionalEarning
import com.velvera.session.module.ui.character.model.SessionLibCharacter
import com.velvera.session.module.ui.earning.model.SessionLibEarningData
import com.velvera.session.module.ui.earning.model.SessionLibPendingRewardData

/** What the session library tells its host through SessionLibManager.sessionLibUiState. */
sealed class SessionLibUiState {
    object EmptyState : SessionLibUiState()
    object OnLibInitialized : SessionLibUiState()
    object OnClickedOnHomeButton : SessionLibUiState()
    object OnUpdateUserEarningInfo : SessionLibUiState()
    object OnSessionGameStart : SessionLibUiState()
    object OnEnabledDownloadFeature : SessionLibUiState()
    object OnEnabledDebugOption : SessionLibUiState()
    object OnTriggerReferralFlow : SessionLibUiState()
    object OnTriggerOtherChildAppFlow : SessionLibUiState()
    /**
     * Emitted by the overlay service when it is told to close for the security reason, right
     * before the service stops itself.
     */
    object OnCloseAppForcefully : SessionLibUiState()
    data class OnSessionLibFailure(val message: String) : SessionLibUiState()
    data class OnStartSessionFromChildApp(val characterId: String?) : SessionLibUiState()
    data class OnHomePageLoaded(val loadingState: LoadingState, val fragment: Fragment?) : SessionLibUiState()
    data class OnHomePageView(val rootView: View?) : SessionLibUiState()
    data class OnSessionStarted(val sessionPageView: View?, val alertDialogLayout: ViewGroup?) : SessionLibUiState()
    data class OnLoadNextAssets(val character: String?, val currentLevel: Int) : SessionLibUiState()
    /**
     * sessionData is a second name for sessionLibEarningData, not a stored field, so it plays no
     * part in equals, copy or destructuring.
     */
    data class OnSessionEarningData(val sessionLibEarningData: SessionLibEarningData?, val rewardMilestones: JsonObject?) : SessionLibUiState() {
        val sessionData: SessionLibEarningData? get() = sessionLibEarningData
    }
    /**
     * As in OnSessionEarningData, sessionData only reads sessionLibEarningData.
     */
    data class OnSessionEnded(val sessionLibEarningData: SessionLibEarningData?, val rewardMilestones: JsonObject?) : SessionLibUiState() {
        val sessionData: SessionLibEarningData? get() = sessionLibEarningData
    }
    data class OnEarnedAdditionalReward(val earnedCredits: SessionLibAdditionalEarning?) : SessionLibUiState()
    data class OnPendingRewardFaceTecVerification(val pendingRewardData: SessionLibPendingRewardData?) : SessionLibUiState()
    data class OnCharacterSelectionHomePageView(val view: View?) : SessionLibUiState()
    /**
     * The internal constructor and property keep creating this event and reading its character
     * inside the library module. Hosts read only view, though equals and hashCode still compare
     * character.
     */
    data class OnCharacterSelectionDetailsPageView internal constructor(val view: View?, internal val character: SessionLibCharacter) : SessionLibUiState()
}
