package abcde.known.unknown.who

import android.util.Log

internal inline fun LogSink.logError(tag: String?, throwable: Throwable) {
    // Logs at the error level only when the sink's threshold is that level or lower.
    if (level <= Log.ERROR) {
        log(tag, Log.ERROR, null, throwable)
    }
}
