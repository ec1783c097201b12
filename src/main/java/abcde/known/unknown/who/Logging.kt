package abcde.known.unknown.who

import android.util.Log

/** Writes a debug line under [tag]. */
fun logMessage(tag: String, message: String) {
    Log.d(tag, message)
}
