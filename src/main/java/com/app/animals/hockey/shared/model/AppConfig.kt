package com.app.animals.hockey.shared.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The version check's answer: whether an update exists, whether it is forced, and where to get it.
 */
@Keep
data class AppConfig(
    @SerializedName("isForceUpdate") val isForceUpdate: Boolean = false,
    @SerializedName("hasUpdate") val hasUpdate: Boolean = false,
    @SerializedName("androidUrl") val androidUrl: String? = null,
)
