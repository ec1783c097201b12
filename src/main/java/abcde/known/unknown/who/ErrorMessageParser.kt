/*
 * Turns a failed request's exception into a message for the user.
 */
package abcde.known.unknown.who

import java.io.IOException
import java.net.SocketTimeoutException
import javax.net.ssl.SSLException

/** A message to show for a failed request. */
object ErrorMessageParser {
    /**
     * SSLException and SocketTimeoutException both extend IOException, so they are checked before
     * it; any other exception gives its own message or a generic one.
     */
    fun parse(e: Exception): String = when (e) {
        is SSLException -> "A secure connection to the server could not be made."
        is SocketTimeoutException -> "The server took too long to answer. Please try again."
        is IOException -> "Please check your internet connection and try again."
        else -> e.message ?: "Something went wrong, please check after sometime."
    }
}
