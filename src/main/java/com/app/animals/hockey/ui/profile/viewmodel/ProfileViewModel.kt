/*
 * Loads a user's earning statistics for a daily, weekly or monthly filter and folds each outcome
 * into one ProfileEarningState. A RequestGetEarnings event given to reduceState starts
 * getProfileEarnings and at once returns a loading state. The fetch later sends
 * OnEarningStatsAvailable, OnFailure or OnSecurityException back through the same _state flow, and
 * reduceState turns each of these into the next state. Results are kept per filter in the daily,
 * weekly and monthly lists, so asking again for a filter that already has data reports RELOAD
 * instead of PROCESSING.
 */
package com.app.animals.hockey.ui.profile.viewmodel

import abcde.known.unknown.who.UserSession
import androidx.lifecycle.viewModelScope
import com.app.animals.hockey.shared.base.AdvanceBaseViewModel
import com.app.animals.hockey.shared.base.StateReducerFlow
import com.app.animals.hockey.shared.network.data.ApiResult
import com.app.animals.hockey.shared.network.data.ListBaseModel
import com.app.animals.hockey.shared.network.data.toApiError
import com.app.animals.hockey.ui.profile.domain.ProfileRepository
import com.app.animals.hockey.ui.profile.event.ProfileEvent
import com.app.animals.hockey.ui.profile.state.ProfileEarningState
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * --------------------------------------------------------------------------
 * | This file contains **ViewModel** class for handling all profile
 * | related functionalities.
 * --------------------------------------------------------------------------
 *
 * @see AdvanceBaseViewModel This class is performed as base view model class
 * to reduce writes code.
 */
class ProfileViewModel :
    AdvanceBaseViewModel<ProfileEvent, ProfileEarningState>(ProfileEarningState.initialState()),
    CoroutineScope {

    /**
     * **getProfileEarnings**
     * This method is used to get profile earning related data
     */
    fun getProfileEarnings(data: ProfileEarningState.Companion.EarningFilterType) {
        viewModelScope.launch {
            // The one-second pause means the result events are handled only after reduceState has
            // returned the loading state for the request that started this call.
            delay(1000)
            // The request sends userId, as a string, only when a session user with an id exists;
            // filterType always carries the filter's API value.
            val map = hashMapOf<String, Any?>()
            if (UserSession.user?.id != null)
                map["userId"] = "${UserSession.user?.id}"

            map["filterType"] = data.apiValue()
            // The repository call and the result handling run in a nested coroutine, so the
            // return@launch below ends only this inner block.
            viewModelScope.launch {
                val result = ProfileRepository.getProfileEarnings(map)

                if (result is ApiResult.Success) { // Pass result data into SUCCESS response
                    val details = result.data
                    // Only a 200 response code carries earning data
                    if (details.code == 200) {
                        // A 200 response with a null or empty list is reported as a failure, not
                        // as empty statistics, so the state moves to ERROR.
                        if (details.data.isNullOrEmpty()) {
                            _state.handleEvent(ProfileEvent.OnFailure("No data available".toApiError()))
                            return@launch
                        }
                        _state.handleEvent(
                            ProfileEvent.OnEarningStatsAvailable(
                                details.data,
                                data
                            )
                        )
                    } else {
                        // A non-200 code inside a successful transport result becomes a failure
                        // that carries the server's message.
                        _state.handleEvent(ProfileEvent.OnFailure(details.message.toApiError()))
                    }
                }
                if (result is ApiResult.Failure) { // Pass result data into ERROR response
                    result.error.let {
                        // Error code 499 goes to OnSecurityException, which leads to
                        // SECURITY_ERROR; every other failure code becomes an ordinary OnFailure.
                        if (it.code == 499) _state.handleEvent(
                            ProfileEvent.OnSecurityException(
                                it
                            )
                        )
                        else _state.handleEvent(ProfileEvent.OnFailure(it))
                    }
                }
            }
        }
    }

    /**
     * **getStateFlow**
     * This method is used to get state value of profile earning
     *
     * @return StateReducerFlow<ProfileEarningState, ProfileEvent>
     */
    fun getStateFlow(): StateReducerFlow<ProfileEarningState, ProfileEvent> {
        // Returns the reducer flow itself, so callers can observe states and also pass events in
        // through handleEvent.
        return _state
    }

    /**
     * **reduceState**
     * This method is used to handle the profile related state event
     *
     * @param event This type of event indicates the profile related event
     */
    override fun reduceState(
        currentState: ProfileEarningState,
        event: ProfileEvent
    ): ProfileEarningState {
        // Maps the current state and one event to the next state; the request branch also starts a
        // fetch as a side effect.
        return when (event) {
            is ProfileEvent.RequestGetEarnings -> {
                getProfileEarnings(event.type)

                // For the chosen filter, a missing or empty list gives PROCESSING with the other
                // fields kept. Existing data gives RELOAD, sets type to the new filter and keeps
                // that list visible while the fetch runs. For example, a second WEEKLY request
                // after weekly data has arrived yields RELOAD with type WEEKLY.
                when (event.type) {
                    ProfileEarningState.Companion.EarningFilterType.DAILY -> {
                        if (currentState.daily.isNullOrEmpty()) {
                            currentState.copy(
                                "getEarningStatistics" to LoadingState.PROCESSING
                            )
                        } else {
                            currentState.copy(
                                "getEarningStatistics" to LoadingState.RELOAD,
                                type = event.type, daily = currentState.daily
                            )
                        }
                    }
                    ProfileEarningState.Companion.EarningFilterType.WEEKLY -> {
                        if (currentState.weekly.isNullOrEmpty()) {
                            currentState.copy(
                                "getEarningStatistics" to LoadingState.PROCESSING
                            )
                        } else {
                            currentState.copy(
                                "getEarningStatistics" to LoadingState.RELOAD,
                                type = event.type, weekly = currentState.weekly
                            )
                        }
                    }
                    ProfileEarningState.Companion.EarningFilterType.MONTHLY -> {
                        if (currentState.monthly.isNullOrEmpty()) {
                            currentState.copy(
                                "getEarningStatistics" to LoadingState.PROCESSING
                            )
                        } else {
                            currentState.copy(
                                "getEarningStatistics" to LoadingState.RELOAD,
                                type = event.type, monthly = currentState.monthly
                            )
                        }
                    }
                }
            }

            is ProfileEvent.OnFailure -> {
                // A failure keeps the stored lists and only marks the statistics key as ERROR,
                // with the error attached.
                currentState.copy(
                    "getEarningStatistics" to LoadingState.ERROR,
                    error = event.error
                )
            }

            is ProfileEvent.OnSecurityException -> {
                // A security error sets SECURITY_ERROR and stores the error, and it leaves the
                // stored lists untouched.
                currentState.copy(
                    "" to LoadingState.SECURITY_ERROR,
                    error = event.error
                )
            }

            is ProfileEvent.OnEarningStatsAvailable -> {
                // New data replaces only the list for its own filter and makes that filter
                // current; the other stored lists stay as they were.
                when (event.type) {
                    ProfileEarningState.Companion.EarningFilterType.DAILY -> {
                        currentState.copy(
                            "getEarningStatistics" to LoadingState.COMPLETED,
                            daily = event.data,
                            type = event.type
                        )
                    }
                    ProfileEarningState.Companion.EarningFilterType.WEEKLY -> {
                        currentState.copy(
                            "getEarningStatistics" to LoadingState.COMPLETED,
                            weekly = event.data,
                            type = event.type
                        )
                    }
                    else -> {
                        // This branch handles MONTHLY and any other filter value, storing the data
                        // in monthly.
                        currentState.copy(
                            "getEarningStatistics" to LoadingState.COMPLETED,
                            monthly = event.data,
                            type = event.type
                        )
                    }
                }
            }
        }
    }

    /**
     * Coroutines launched with this class as their scope run on the IO dispatcher; the fetch above
     * uses viewModelScope instead.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO
}
