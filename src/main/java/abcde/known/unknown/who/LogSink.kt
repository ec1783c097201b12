package abcde.known.unknown.who

/**
 * Receives log lines at or above its level (Android priorities, 2 = verbose to 7 = assert).
 */
interface LogSink {
    val level: Int

    fun log(tag: String?, priority: Int, message: String?, throwable: Throwable?)
}
