/*
 * OkHttp ResponseBody that reports a fixed length and type and serves the supplied source.
 * contentType is parsed on each call and becomes null when it is absent or cannot be parsed.
 */
package abcde.known.unknown.who

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.ResponseBody
import okio.BufferedSource

internal class StreamingResponseBody(
    private val contentType: String?,
    private val contentLength: Long,
    private val source: BufferedSource
) : ResponseBody() {
    override fun contentLength(): Long = contentLength

    override fun contentType(): MediaType? = contentType?.toMediaTypeOrNull()

    override fun source(): BufferedSource = source
}
