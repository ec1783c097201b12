package com.app.animals.hockey

import android.os.Looper
import localserver.LocalServer
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * One local server for the whole test run, with the native stand-in's settings pointing at it
 * (set before the app, and so NativeSecrets and the repositories, first use them).
 */
object TestBackend {
    const val KEY = "0123456789abcdef"

    val server: LocalServer by lazy {
        LocalServer(key = KEY).apply {
            testDevices += "test-device-1"
            start()
            System.setProperty("secureapi.url", url)
            System.setProperty("secureapi.key", KEY)
        }
    }

    /** Runs the main looper (and its clock) until [done] holds, or fails after 10 s. */
    fun awaitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }
}
