package com.app.animals.hockey.ui.user.event

import com.app.animals.hockey.shared.base.ViewIntent
import com.app.animals.hockey.shared.network.data.ApiError
import com.app.animals.hockey.ui.user.state.UserState

/** Requests to the user view model, and the outcomes it hands itself when they return. */
sealed class UserEvents : ViewIntent {
    data class RequestAppConfig(val isRefresh: Boolean) : UserEvents()
    class RegisterDevice : UserEvents()
    data class SendFeedback(val name: String, val email: String, val message: String) : UserEvents()
    object DeleteUser : UserEvents()
    data class RequestUserStatistics(val spentTime: String) : UserEvents()

    /** A request tagged [tag] succeeded; [update] puts its data into the state. */
    class OnCompleted(val tag: String, val update: (UserState) -> UserState) : UserEvents()
    data class OnFailure(val tag: String, val error: ApiError) : UserEvents()
}
