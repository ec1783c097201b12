package com.velvera.session.module.shared.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Represents basic user information including ID, name, email, and configuration flags.
 */
@Keep
data class SessionLibUserInfo(
    /** Unique identifier for the user. */
    @SerializedName(value = "id", alternate = ["_id"])
    var userId: String? = null,

    /** Display name of the user. */
    @SerializedName(value = "username")
    var userName: String? = null,

    /** Email address of the user. */
    @SerializedName("email")
    var email: String? = null,

    /** Whether cyclic ads should be shown to this user. */
    @SerializedName("showCycleAds")
    var showCycleAds: Boolean = false,

    /** Whether the overlay is allowed to use transparency effects. */
    @SerializedName(value = "canUseTransparentOverlay")
    var canUseTransparentOverlay: Boolean = false,

    @SerializedName(value = "isOnProduction")
    var isOnProduction: Boolean = false,

    /**
     * Whether the user has reached the daily earning limit.
     * - `false` → User can still earn today.
     * - `true`  → User has reached the daily limit.
     *
     * Not part of the API response. Pure client-side flag.
     */
    @Transient
    var dailyEarningLimitReached: Boolean = false,
)
