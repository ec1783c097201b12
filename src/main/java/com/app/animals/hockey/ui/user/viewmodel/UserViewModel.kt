package com.app.animals.hockey.ui.user.viewmodel

import abcde.known.unknown.who.UserSession
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.app.animals.hockey.NativeSecrets
import com.app.animals.hockey.shared.base.AdvanceBaseViewModel
import com.app.animals.hockey.shared.base.StateReducerFlow
import com.app.animals.hockey.shared.network.data.ApiResult
import com.app.animals.hockey.shared.network.data.ObjectBaseModel
import com.app.animals.hockey.shared.network.domain.UserRepository
import com.app.animals.hockey.ui.user.event.UserEvents
import com.app.animals.hockey.ui.user.state.UserState
import kotlinx.coroutines.launch

/**
 * The user's requests to the app server: each event starts its call and shows PROCESSING under
 * the call's tag; the answer comes back as COMPLETED with its data, ERROR, or SECURITY_ERROR
 * (code 499).
 */
class UserViewModel : AdvanceBaseViewModel<UserEvents, UserState>(UserState()) {

    private val navigateToGame = MutableLiveData(false)

    fun navigateToGame(): LiveData<Boolean> = navigateToGame

    fun updateNavigateToGame(shouldNavigate: Boolean) {
        navigateToGame.value = shouldNavigate
    }

    fun stateFlow(): StateReducerFlow<UserState, UserEvents> = _state

    fun eventHandler(): StateReducerFlow<UserState, UserEvents> = _state

    suspend fun renderState(block: (UserState) -> Unit) {
        _state.collect { block(it) }
    }

    override fun reduceState(currentState: UserState, event: UserEvents): UserState = when (event) {
        is UserEvents.RequestAppConfig -> request(currentState, "checkVersionEstablished", {
            UserRepository.versionCheck(mapOf("versionName" to VERSION_NAME, "packageName" to PACKAGE_NAME))
        }) { state, config ->
            UserSession.saveAppConfig(config)
            state.copy(appConfig = config)
        }

        is UserEvents.RegisterDevice -> request(currentState, "loginEstablished", {
            UserRepository.registerDevice(
                mapOf("deviceId" to NativeSecrets.generateStableDeviceId(), "packageName" to PACKAGE_NAME, "versionName" to VERSION_NAME)
            )
        }) { state, session ->
            UserSession.token = session?.token
            UserSession.saveUser(session?.user)
            state.copy(sessionInfo = session)
        }

        is UserEvents.SendFeedback -> request(currentState, "sendMessageEstablished", {
            UserRepository.sendFeedback(mapOf("name" to event.name, "email" to event.email, "message" to event.message))
        }) { state, _ -> state }

        is UserEvents.DeleteUser -> request(currentState, "deleteUserEstablished", {
            UserRepository.deleteUser(mapOf("userId" to UserSession.user?.id))
        }) { state, result -> state.copy(deleteUser = result) }

        is UserEvents.RequestUserStatistics -> request(currentState, "getUserStatisticData", {
            UserRepository.getUserStatistics(mapOf("userId" to UserSession.user?.id, "spentTime" to event.spentTime))
        }) { state, statistics -> state.copy(userXpStateData = statistics) }

        is UserEvents.OnCompleted -> event.update(currentState).copy(loadingState = event.tag to LoadingState.COMPLETED)

        is UserEvents.OnFailure -> currentState.copy(
            loadingState = event.tag to if (event.error.code == 499) LoadingState.SECURITY_ERROR else LoadingState.ERROR,
            error = event.error
        )
    }

    private fun <T> request(
        currentState: UserState,
        tag: String,
        call: suspend () -> ApiResult<ObjectBaseModel<T>>,
        onData: (UserState, T?) -> UserState
    ): UserState {
        viewModelScope.launch {
            when (val result = call()) {
                is ApiResult.Success -> _state.handleEvent(UserEvents.OnCompleted(tag) { onData(it, result.data.data) })
                is ApiResult.Failure -> _state.handleEvent(UserEvents.OnFailure(tag, result.error))
            }
        }
        return currentState.copy(loadingState = tag to LoadingState.PROCESSING)
    }

    companion object {
        const val PACKAGE_NAME = "com.app.animals.hockey.game"
        const val VERSION_NAME = "1.0"
    }
}
