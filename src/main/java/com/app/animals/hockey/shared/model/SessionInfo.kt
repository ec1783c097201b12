package com.app.animals.hockey.shared.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * What registering a device returns: the access token and the user it belongs to.
 */
@Keep
data class SessionInfo(
    @SerializedName("token") val token: String? = null,
    @SerializedName("user") val user: User? = null,
)
