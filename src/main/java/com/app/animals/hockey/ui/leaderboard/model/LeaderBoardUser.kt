package com.app.animals.hockey.ui.leaderboard.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** One leaderboard row: the user, their coins and their rank (1 is first). */
@Keep
data class LeaderBoardUser(
    @SerializedName("userId") val userId: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("coinBalance") val coinBalance: Double = 0.0,
    @SerializedName("rank") val rank: Int = 0,
)
