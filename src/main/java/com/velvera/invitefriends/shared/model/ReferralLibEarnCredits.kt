package com.velvera.invitefriends.shared.model

import com.google.gson.annotations.SerializedName

/** A claimed referral reward: the credits earned and the user's new balance. */
data class ReferralLibEarnCredits(
    @SerializedName("earnedCredits") val earnedCredits: Double = 0.0,
    @SerializedName("userBalance") val userBalance: Double = 0.0,
)
