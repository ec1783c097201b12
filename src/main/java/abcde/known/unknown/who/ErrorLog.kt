package abcde.known.unknown.who

internal inline fun LogSink.logError(tag: String?, throwable: Throwable) {
    // Logs at level 6 only when the sink's threshold is 6 or lower.
    if (level <= 6) {
        log(tag, 6, null, throwable)
    }
}
