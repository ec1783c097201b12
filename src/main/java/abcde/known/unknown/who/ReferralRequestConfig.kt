package abcde.known.unknown.who

/** Whether the referral library's requests carry the referral parameters (on unless switched off). */
object ReferralRequestConfig {
    var paramsExtensionEnabled = true

    fun isParamsExtensionEnabled(): Boolean = paramsExtensionEnabled
}
