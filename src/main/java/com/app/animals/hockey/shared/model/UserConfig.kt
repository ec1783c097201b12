package com.app.animals.hockey.shared.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Per-user settings from the server: how often the special reward is offered and the legal links.
 */
@Keep
data class UserConfig(
    @SerializedName("specialRewardTriggerIndex") val specialRewardTriggerIndex: Int? = null,
    @SerializedName("privacyPolicyUrl") val privacyPolicyUrl: String? = null,
    @SerializedName("termsAndConditionUrl") val termsAndConditionUrl: String? = null,
)
