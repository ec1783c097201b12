package com.velvera.invitefriends.shared.model

/**
 * Where the referral registration stands (the library's short names): [a] nothing to report,
 * [b] registered (b(): success, a(): what it asks for), [c] failed, [d] paired (b(): success,
 * a(): the pairing's result).
 */
sealed class ReferralLibReferralParamState {
    object a : ReferralLibReferralParamState()

    class b(private val success: Boolean, private val type: ReferralLibReferralParamType) : ReferralLibReferralParamState() {
        fun b(): Boolean = success
        fun a(): ReferralLibReferralParamType = type
    }

    class c(val message: String?) : ReferralLibReferralParamState()

    class d(private val success: Boolean, private val result: ReferralLibPairingResult?) : ReferralLibReferralParamState() {
        fun b(): Boolean = success
        fun a(): ReferralLibPairingResult? = result
    }
}

/** What pairing with a referrer changes for the user. */
data class ReferralLibPairingResult(val shouldShowCycleAds: Boolean)
