package abcde.known.unknown.who

import android.os.Handler
import android.os.Looper

/** Runs a block on the main thread after a delay. */
object DelayedRunner {
    private val handler = Handler(Looper.getMainLooper())

    fun runAfterDelay(delayMillis: Long, block: () -> Unit) {
        handler.postDelayed(block, delayMillis)
    }
}
