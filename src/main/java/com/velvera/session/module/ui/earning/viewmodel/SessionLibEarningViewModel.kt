/*
 * Turns view events into session API calls and turns their answers back into UI states. reduce
 * sends each request event to call(), which picks the EarningRepository flow for the loading type,
 * starts collecting it in viewModelScope and returns a loading or processing state at once. Each
 * response comes back through uiState.handleEvent as an Answered event, and reduce passes that to
 * answered(). sessionId is shared between the two sides: answered sets it from each parsed
 * session, and sessionParams sends it with Sync, Milestone and EndSession. The companion
 * characterId is read only when a new session is created.
 */
package com.velvera.session.module.ui.earning.viewmodel

import abcde.known.unknown.who.AdvanceEvent
import abcde.known.unknown.who.SessionLibEvent
import abcde.known.unknown.who.SessionLibUiState
import abcde.known.unknown.who.VideoTrackingEvent
import abcde.known.unknown.who.ViewEvent
import abcde.known.unknown.who.ViewState
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.velvera.session.module.builder.SessionLibManager
import com.velvera.session.module.shared.base.SessionLibAdvanceBaseViewModel
import com.velvera.session.module.shared.network.data.BaseApiResponse
import com.velvera.session.module.ui.earning.domain.EarningRepository
import com.velvera.session.module.ui.earning.model.SessionLibEarningData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * The earning session: Refresh gets the active session or creates one, Sync saves the focused
 * seconds, Milestone claims the milestone reached, EndSession ends it; each answer becomes the
 * next state. A 499 answer is a security error.
 */
class SessionLibEarningViewModel : SessionLibAdvanceBaseViewModel(SessionLibUiState()) {
    /**
     * Stays null until the first session answer is parsed; while it is null, sessionParams sends
     * "" as the session id.
     */
    private var sessionId: String? = null

    /**
     * Each call starts another collector that lives until viewModelScope is cancelled, so calling
     * it twice renders every state twice; the cast expects every state to be a SessionLibUiState.
     */
    fun collectUiState(render: suspend (SessionLibUiState) -> Unit) {
        viewModelScope.launch { uiState.collect { render(it as SessionLibUiState) } }
    }

    /**
     * Request events return the new state right away, and their results arrive later as Answered
     * events; any other event leaves the state as it is.
     */
    override fun reduce(currentState: ViewState, event: ViewEvent): ViewState {
        val state = currentState as SessionLibUiState
        return when (event) {
            is AdvanceEvent.Refresh -> call(state, LoadingType.GET_ACTIVE_SESSION, LoadingState.LOADING, userParams())
            is VideoTrackingEvent.Sync -> call(state, LoadingType.SAVE_FOCUSED_TIME, LoadingState.PROCESSING, sessionParams(event.elapsed))
            is VideoTrackingEvent.Milestone -> call(state, LoadingType.CLAIM_SESSION_MILESTONE, LoadingState.PROCESSING, sessionParams(event.elapsed))
            is SessionLibEvent.EndSession -> call(state, LoadingType.END_ACTIVE_SESSION, LoadingState.LOADING, sessionParams(event.elapsed))
            is SessionLibEvent.Answered -> answered(state, event.type, event.response)
            else -> state
        }
    }

    /**
     * result is null when the response is null or its result is not a JSON object. The 499 check
     * runs first, so a security error on GET_ACTIVE_SESSION does not fall back to creating a
     * session.
     */
    private fun answered(state: SessionLibUiState, type: LoadingType, response: BaseApiResponse<*>?): ViewState {
        val result = response?.result as? JsonObject
        if (response?.code == 499) return SessionLibUiState(type to LoadingState.SECURITY_ERROR, state.earningData, state.sessionData, response.message)
        // Any failed lookup of the active session, including a null response, creates a new
        // session instead of reporting an error; "character" is sent only when characterId is set.
        if (type == LoadingType.GET_ACTIVE_SESSION && (response?.code != 200 || result == null)) {
            return call(state, LoadingType.CREATE_NEW_SESSION, LoadingState.LOADING, userParams().apply { characterId?.let { put("character", it) } })
        }
        // Failures of every other type keep the earlier data; the message is null when there was
        // no response.
        if (response?.code != 200 || result == null) {
            return SessionLibUiState(type to LoadingState.ERROR, state.earningData, state.sessionData, response?.message)
        }
        // A milestone answer only builds the reward; sessionId, the data and the cached active
        // flag stay as they were.
        if (type == LoadingType.CLAIM_SESSION_MILESTONE) {
            val reward = SessionLibUiState.MilestoneReward(result.get("duration").asLong, result.get("rewardText").asString)
            return SessionLibUiState(type to LoadingState.COMPLETED, state.earningData, state.sessionData, milestoneReward = reward)
        }
        val data = Gson().fromJson(result, SessionLibEarningData::class.java)
        sessionId = data.sessionId
        // Only a successful END_ACTIVE_SESSION clears the active flag, and every other successful
        // session answer sets it; nothing happens when there is no cache helper.
        SessionLibManager.currentCacheHelper?.setSessionActive(type != LoadingType.END_ACTIVE_SESSION)
        // The raw JSON is kept as sessionData next to the parsed data.
        return SessionLibUiState(type to LoadingState.COMPLETED, data, result)
    }

    private fun call(state: SessionLibUiState, type: LoadingType, loading: LoadingState, params: HashMap<String, Any>): ViewState {
        // The else branch serves END_ACTIVE_SESSION and any other type.
        val flow: Flow<*> = when (type) {
            LoadingType.GET_ACTIVE_SESSION -> EarningRepository.getActiveSession(params)
            LoadingType.CREATE_NEW_SESSION -> EarningRepository.createNewSession(params)
            LoadingType.SAVE_FOCUSED_TIME -> EarningRepository.saveFocusedTime(params)
            LoadingType.CLAIM_SESSION_MILESTONE -> EarningRepository.claimSessionMileStone(params)
            else -> EarningRepository.endActiveSession(params)
        }
        // Emitted items that are not a BaseApiResponse arrive as a null response, which answered
        // treats as a failure.
        viewModelScope.launch { flow.collect { uiState.handleEvent(SessionLibEvent.Answered(type, it as? BaseApiResponse<*>)) } }
        return SessionLibUiState(type to loading, state.earningData, state.sessionData)
    }

    /**
     * userId falls back to "" when the host gave no user info.
     */
    private fun userParams(): HashMap<String, Any> = hashMapOf(
        "userId" to (SessionLibManager.baseAppUserInfo?.userId ?: ""),
        "applicationId" to SessionLibManager.baseAppPackageName,
        "appName" to SessionLibManager.baseAppPrefix,
    )

    /**
     * Example: sessionParams("30") with no session yet gives userId, applicationId, appName,
     * sessionId "" and focusedTime "30".
     */
    private fun sessionParams(focusedTime: String): HashMap<String, Any> =
        userParams().apply {
            put("sessionId", sessionId ?: "")
            put("focusedTime", focusedTime)
        }

    /**
     * characterId is shared by all instances; the home page sets it just before the session
     * starts.
     */
    companion object {
        /** The character the session about to start was chosen with. */
        var characterId: String? = null
    }
}
