package com.app.animals.hockey.shared.model

import androidx.annotation.Keep
import androidx.databinding.BaseObservable
import com.google.gson.annotations.SerializedName

/**
 * The XP overlay's figures: seconds spent in sessions so far. Observable, so a binding shows each
 * change.
 */
@Keep
class UserStatistics(totalSpentSessionTime: Long = 0) : BaseObservable() {
    @SerializedName("totalSpentSessionTime")
    var totalSpentSessionTime: Long = totalSpentSessionTime
        set(value) {
            field = value
            notifyChange()
        }
}
