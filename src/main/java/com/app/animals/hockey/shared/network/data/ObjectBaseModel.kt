/*
 * Generic response envelope whose payload is read from the JSON "result" field.
 */
package com.app.animals.hockey.shared.network.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
open class ObjectBaseModel<T> : BaseModel {

    @SerializedName("result")
    var data: T? = null

    constructor(data: T?) : super(0, "Something went wrong") {
        this.data = data
    }

    class Error<T>(errorCode: Int, errorMessage: Pair<String, String>, data: T?) :
        ObjectBaseModel<T>(data = data) {
        /**
         * Runs after the superclass constructor, so these replace its defaults: the pair's first
         * value is the title and its second is the message.
         */
        init {
            this.errorTitle = errorMessage.first
            this.message = errorMessage.second
            this.code = errorCode
        }
    }

}
