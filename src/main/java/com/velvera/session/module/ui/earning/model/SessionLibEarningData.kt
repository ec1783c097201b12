package com.velvera.session.module.ui.earning.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The earning session as the server reports it: level, time, milestones and earnings. */
@Keep
data class SessionLibEarningData(
    @SerializedName("sessionId") val sessionId: String? = null,
    @SerializedName("character") val character: String? = null,
    @SerializedName("currentLevel") val currentLevel: String = "1",
    @SerializedName("percentageLeftForNextLevel") val percentageLeftForNextLevel: String? = null,
    @SerializedName("totalSpentSessionTime") var totalSpentSessionTime: Long = 0,
    @SerializedName("totalSpentSessionTimeToday") var totalSpentSessionTimeToday: Long = 0,
    @SerializedName("timeLeftForNextLevel") var timeLeftForNextLevel: Long = 0,
    @SerializedName("sessionMilestoneResetInterval") val sessionMilestoneResetInterval: Long = 0,
    @SerializedName("focusedTimeInSecToday") val focusedTimeInSecToday: Long = 0,
    @SerializedName("dailySessionMilestone") var dailySessionMilestone: MutableList<SessionLibMilestone>? = null,
    @SerializedName("currentEarningsData") val currentEarningsData: CurrentEarningsData = CurrentEarningsData(),
) {
    /** A milestone of today is reached by the focused time but not yet claimed. */
    fun needToClaimMileStoneLevel(): Boolean =
        dailySessionMilestone.orEmpty().any { !it.milestoneCompleted && it.durationToCompleteMilestone <= focusedTimeInSecToday }
}

/** The session's earnings and the user's balance. */
@Keep
data class CurrentEarningsData(
    @SerializedName("balanceWithCurrency") val balanceWithCurrency: String? = null,
    @SerializedName("gcmSpeed") val gcmSpeed: String? = null,
    @SerializedName("leftGrowthPercentage") val leftGrowthPercentage: String? = null,
    @SerializedName("earningPercentForACoin") val earningPercentForACoin: Int = 0,
    @SerializedName("earningInCredits") val earningInCredits: Double = 0.0,
    @SerializedName("earningInVelveraCoins") val earningInVelveraCoins: String? = null,
    @SerializedName("userCredits") val userCredits: Double = 0.0,
    @SerializedName("userCreditsInUSD") val userCreditsInUSD: Float = 0f,
)

/** A daily milestone: focused seconds needed, its reward, and whether it was claimed. */
@Keep
data class SessionLibMilestone(
    @SerializedName("durationToCompleteMilestone") val durationToCompleteMilestone: Long = 0,
    @SerializedName("rewardForMilestoneInUSD") val rewardForMilestoneInUSD: String? = null,
    @SerializedName("milestoneCompleted") var milestoneCompleted: Boolean = false,
)
