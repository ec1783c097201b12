/*
 * Turns an OkHttp request's body into an encrypted string. The body is read as UTF-8 text,
 * extended with referral parameters when it parses as a JSON object and the extension is enabled,
 * and then encrypted with PayloadCipher using NativeSecrets.decryptKey.
 */
package abcde.known.unknown.who

import com.velvera.invitefriends.NativeSecrets
import com.velvera.invitefriends.shared.extension.appendReferralParams
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import okhttp3.Request
import okio.Buffer
import java.io.IOException

object RequestBodyEncryptor {
    /**
     * 读取明文请求参数
     * @param request 关联请求，用于获取json
     */
    private fun readRequestBody(request: Request): String {
        var source = "{}"
        try {
            val copy = request.newBuilder().build()
            val buffer = Buffer()
            // A request without a body writes nothing and yields empty text, while an IOException
            // keeps the "{}" default.
            copy.body?.writeTo(buffer)
            source = buffer.readUtf8()
        } catch (e: IOException) {
        }
        return source
    }

    fun buildEncryptedBody(request: Request): String {
        var sourceJson = readRequestBody(request)
        try {
            // Text that is not a JSON object throws here and is caught, leaving sourceJson
            // unchanged; an empty body then falls back to encrypting "{}".
            val gasJson: JsonElement = JsonParser().parse(sourceJson).asJsonObject
            if (ReferralRequestConfig.isParamsExtensionEnabled()) {
                // Any return value is ignored, so only changes made to gasJson itself reach the
                // output.
                gasJson.appendReferralParams()
            }
            sourceJson = gasJson.toString()
        } catch (e: Throwable) {

        }

        val encrypted = if (!sourceJson.isNullOrEmpty()) {
            PayloadCipher.encrypt(sourceJson, NativeSecrets.decryptKey)
        } else {
            PayloadCipher.encrypt("{}", NativeSecrets.decryptKey)
        }
        // A null result from encrypt becomes an empty string.
        return encrypted ?: ""
    }
}
