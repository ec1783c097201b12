package com.app.animals.hockey.ui.notification.model

import com.google.gson.annotations.SerializedName

/** A notification the server has for this app: its id, title and message. */
data class Notification(
    @SerializedName("id") val id: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("message") val message: String? = null,
)
