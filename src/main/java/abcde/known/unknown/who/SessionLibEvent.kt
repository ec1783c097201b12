package abcde.known.unknown.who

import com.velvera.session.module.shared.base.SessionLibAdvanceBaseViewModel.LoadingType
import com.velvera.session.module.shared.network.data.BaseApiResponse

/** Session events: ending the session, and the server's answer to a call of [LoadingType]. */
sealed class SessionLibEvent : ViewEvent {
    data class EndSession(val elapsed: String) : SessionLibEvent()

    class Answered(val type: LoadingType, val response: BaseApiResponse<*>?) : SessionLibEvent()
}
