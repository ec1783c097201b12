package com.app.animals.hockey.shared.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The signed-in user as the app server returns it.
 */
@Keep
data class User(
    @SerializedName("id") var id: String? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("email") var email: String? = null,
    @SerializedName("country") var country: String? = null,
    @SerializedName("showCycleAds") var showCycleAds: Boolean = false,
    @SerializedName("isPaired") var isPaired: Boolean = false,
    @SerializedName("coinBalance") var coinBalance: Double = 0.0,
    @SerializedName("userBalance") var userBalance: Float = 0f,
    @SerializedName("userBalanceDouble") var userBalanceDouble: Float = 0f,
)
