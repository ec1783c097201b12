package com.app.animals.hockey.ui.profile.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** Credits earned in one period (a day, a week or a month, named by [period]). */
@Keep
data class EarningStatistic(
    @SerializedName("period") val period: String? = null,
    @SerializedName("credits") val credits: Double = 0.0,
)
