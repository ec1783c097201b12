/*
 * Runs a leaderboard screen as an event reducer, where each LeaderboardEvent given to reduceState
 * yields a new copy of LeaderboardUiState. A request event starts fetchUserLeaderboard and at once
 * marks the loading state. When the repository answers, the fetch sends a result event through
 * _state.handleEvent, and reduceState turns that event into a completed state or an error state.
 * Before sending the result, the fetch moves ranks 1 to 3 into their own list.
 */
package com.app.animals.hockey.ui.leaderboard.viewmodel

import abcde.known.unknown.who.UserSession
import androidx.lifecycle.viewModelScope
import com.app.animals.hockey.shared.base.AdvanceBaseViewModel
import com.app.animals.hockey.shared.base.AdvanceBaseViewModel.LoadingState
import com.app.animals.hockey.shared.base.StateReducerFlow
import com.app.animals.hockey.shared.network.data.ApiResult
import com.app.animals.hockey.shared.network.data.toApiError
import com.app.animals.hockey.ui.leaderboard.domain.LeaderboardRepository
import com.app.animals.hockey.ui.leaderboard.event.LeaderboardEvent
import com.app.animals.hockey.ui.leaderboard.model.LeaderBoardUser
import com.app.animals.hockey.ui.leaderboard.state.LeaderboardUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class LeaderboardViewModel: AdvanceBaseViewModel<LeaderboardEvent, LeaderboardUiState>(
    initialState = LeaderboardUiState.initial()
), CoroutineScope {
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO

    override fun reduceState(
        currentState: LeaderboardUiState,
        event: LeaderboardEvent
    ): LeaderboardUiState {
        return when(event){
            is LeaderboardEvent.RequestLeaderboardUsers -> {
                // This only starts the fetch, and its outcome comes back later as a separate
                // event.
                fetchUserLeaderboard()
                // Shows RELOAD when earlier data has podium entries and PROCESSING otherwise. For
                // example, the first request (top3Users null) gives PROCESSING, and a later
                // request after a load that included rank 1 gives RELOAD.
                currentState.copy(
                    loadingState = Pair("getOverallLeaderBoard",if(currentState.top3Users?.isNotEmpty() == true) LoadingState.RELOAD else LoadingState.PROCESSING)
                )
            }

            is LeaderboardEvent.OnLeaderboardNewUserListAvailable -> {
                currentState.copy(
                    loadingState = Pair("getOverallLeaderBoard", LoadingState.COMPLETED),
                    users = event.users,
                    top3Users = event.top3Users
                )
            }

            is LeaderboardEvent.OnSecurityException -> {
                // A security error uses an empty loading key instead of "getOverallLeaderBoard".
                currentState.copy(
                    generalError = event.error,
                    loadingState = Pair("",LoadingState.SECURITY_ERROR)
                )
            }

            is LeaderboardEvent.OnApiFailure -> {
                currentState.copy(
                    generalError = event.error,
                    loadingState = Pair("getOverallLeaderBoard", LoadingState.ERROR)
                )
            }
        }
    }

    /**
     * Exposes the reducer flow so the screen can collect state and send events into it.
     */
    fun getStateFlow(): StateReducerFlow<LeaderboardUiState, LeaderboardEvent> = _state

    fun fetchUserLeaderboard(){
        viewModelScope.launch {
            // The query carries userId only when the session user has an id, so a missing user
            // sends an empty map.
            val query =  HashMap<String, Any>().apply {
                if (UserSession.user?.id != null){
                    put("userId", UserSession.user?.id.toString())
                }
            }
            viewModelScope.launch {
                when (val result = LeaderboardRepository.getUserLeaderboard(query)){

                    is ApiResult.Failure -> {
                        // 499 marks a security failure
                        if (result.error.code == 499){
                            _state.handleEvent(LeaderboardEvent.OnSecurityException(result.error))
                        }else{
                            _state.handleEvent(LeaderboardEvent.OnApiFailure(result.error))
                        }
                    }
                    is ApiResult.Success -> {
                        val data = result.data
                        // A successful call whose body code is not 200 is still reported as an API
                        // failure, using the body's message.
                        if (data.code == 200){
                            // A missing payload becomes a failure, so an empty success never
                            // reaches the completed state.
                            if(data.data == null){
                                _state.handleEvent(LeaderboardEvent.OnApiFailure(
                                    "No data available".toApiError()
                                ))
                            }else{
                                val top3Users = mutableListOf<LeaderBoardUser>()
                                val users = mutableListOf<LeaderBoardUser>()
                                data.data?.let {
                                    ArrayList<LeaderBoardUser>().apply {
                                        it.forEach {
                                            // Splitting keeps the response order. For example,
                                            // ranks [1,2,3,4,5] give top3Users [1,2,3] and users
                                            // [4,5]. Repeated ranks such as two entries with rank
                                            // 1 both go to top3Users, so that list can hold more
                                            // than three entries.
                                            if(it.rank == 1 || it.rank == 2 || it.rank == 3){
                                                top3Users.add(it)
                                            }else{
                                                users.add(it)
                                            }
                                        }
                                    }
                                }
                                _state.handleEvent(LeaderboardEvent.OnLeaderboardNewUserListAvailable(top3Users,users))
                            }
                        }else{
                            _state.handleEvent(LeaderboardEvent.OnApiFailure(
                                data.message.toApiError()
                            ))
                        }
                    }
                }
            }
        }
    }

}
