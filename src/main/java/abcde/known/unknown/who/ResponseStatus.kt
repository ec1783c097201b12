package abcde.known.unknown.who

import com.google.gson.annotations.SerializedName

/** The code and message every session-library answer carries. */
open class ResponseStatus {
    @SerializedName("code")
    var code: Int = 0

    @SerializedName("message")
    var message: String? = null
}
