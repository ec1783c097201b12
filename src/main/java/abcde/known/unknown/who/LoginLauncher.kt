package abcde.known.unknown.who

import android.app.Activity

/** Signs in again: the app starts over at its launcher screen, whose landing registers the device. */
object LoginLauncher {
    fun launch(activity: Activity) = AppRestarter.restart(activity)
}
