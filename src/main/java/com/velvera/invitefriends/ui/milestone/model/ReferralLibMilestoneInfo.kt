package com.velvera.invitefriends.ui.milestone.model

import com.google.gson.annotations.SerializedName

/** How many friends the user referred, and the referral milestones with their rewards. */
data class ReferralLibMilestoneInfo(
    @SerializedName("referredUsers") val referredUsers: Int = 0,
    @SerializedName("milestones") val milestones: List<ReferralLibMilestone> = emptyList(),
)

/** A milestone: the referrals it needs, its credits, and whether they were claimed. */
data class ReferralLibMilestone(
    @SerializedName("referrals") val referrals: Int = 0,
    @SerializedName("credits") val credits: Double = 0.0,
    @SerializedName("claimed") val claimed: Boolean = false,
)
