package com.app.animals.hockey.shared.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The XP overlay's figures: seconds spent in sessions so far.
 */
@Keep
data class UserStatistics(
    @SerializedName("totalSpentSessionTime") var totalSpentSessionTime: Long = 0,
)
