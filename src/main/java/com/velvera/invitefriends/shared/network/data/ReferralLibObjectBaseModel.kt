package com.velvera.invitefriends.shared.network.data

import com.google.gson.annotations.SerializedName

/** The referral server's envelope: code, message and result. */
data class ReferralLibObjectBaseModel<T>(
    @SerializedName("code") val code: Int = 0,
    @SerializedName("message") val message: String? = null,
    @SerializedName("result") val result: T? = null,
)
