/*
 * Supplies an OkHttp Protocol value to whoever asks for one.
 */
package abcde.known.unknown.who

import okhttp3.Protocol

interface ProtocolProvider {
    fun protocol(): Protocol
}
