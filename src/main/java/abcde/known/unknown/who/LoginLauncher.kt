package abcde.known.unknown.who

import android.app.Activity
import android.content.Intent

/** Signs in again: the app starts over at its launcher screen, whose landing registers the device. */
object LoginLauncher {
    fun launch(activity: Activity) {
        val intent = activity.packageManager.getLaunchIntentForPackage(activity.packageName) ?: return
        activity.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }
}
