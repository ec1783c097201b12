package abcde.known.unknown.who

import java.util.Locale
import java.util.concurrent.TimeUnit

/** Formats a duration as hours, minutes and seconds: 3_723_000 ms gives "01:02:03". */
object TimeFormatter {
    fun format(millis: Long): String {
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millis.coerceAtLeast(0))
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60)
    }
}
