package com.app.animals.hockey.shared.network.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The envelope every back-end answer shares: its own code and message beside the HTTP status.
 */
@Keep
open class BaseModel(
    @SerializedName("code") var code: Int,
    @SerializedName("message") var message: String?
) {
    @SerializedName("errorTitle")
    var errorTitle: String? = null

    fun isSuccess(): Boolean = code in 200..299
}

/**
 * An answer whose result is a list.
 */
@Keep
class ListBaseModel<T>(code: Int, message: String?) : BaseModel(code, message) {
    @SerializedName("result")
    var data: List<T>? = null
}
