package abcde.known.unknown.who

import com.velvera.invitefriends.shared.model.ReferralLibReferralParamState
import com.velvera.invitefriends.shared.model.ReferralLibReferralParamType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The referral library's entry point: registering a user reports, through [referralFlow], whether
 * it succeeded and whether a pending referral code asks for pairing.
 */
object ReferralManager {
    private val state = MutableStateFlow<ReferralLibReferralParamState>(ReferralLibReferralParamState.a)
    private var pending: String? = null

    fun referralFlow(): Flow<ReferralLibReferralParamState>? = state

    fun reset() {
        state.value = ReferralLibReferralParamState.a
    }

    fun pendingReferral(): String? = pending

    fun setPendingReferral(code: String?) {
        pending = code
    }

    /** A user without an id can't be registered. */
    fun register(uniqueId: String?, packageName: String, deviceId: String) {
        state.value = if (uniqueId.isNullOrEmpty()) {
            ReferralLibReferralParamState.c("No user to register")
        } else {
            val type = if (pending != null) ReferralLibReferralParamType.SET_REFERRAL_AND_PAIR else ReferralLibReferralParamType.REGISTER
            ReferralLibReferralParamState.b(true, type)
        }
    }
}
