/*
 * Reads an OkHttp request body into a UTF-8 string, normalizes it as JSON and passes it to
 * Security.encrypt, using "{}" when reading fails or the body is empty.
 */
package abcde.known.unknown.who

import com.google.gson.JsonParser
import okhttp3.Request
import okio.Buffer
import java.io.IOException

internal object RequestBodyEncoder {

    fun readBody(request: Request): String {
        return try {
            val clone = request.newBuilder().build()
            val buffer = Buffer()
            clone.body?.writeTo(buffer)
            buffer.readUtf8()
        } catch (e: IOException) {
            "{}"
        }
    }

    fun encryptRequestBody(request: Request): String {
        val body = readBody(request)
        val json = runCatching {
            JsonParser().parse(body).asJsonObject.toString()
        }.getOrElse { body }.ifEmpty { "{}" }
        // A null result from encryption becomes an empty string.
        return Security.encrypt(json, "YOUR_SECRET_KEY_") ?: ""
    }
}
