package abcde.known.unknown.who

import android.app.Activity
import android.content.Intent

/** Restarts the app from its launcher, or leaves it for the store. */
object AppRestarter {
    fun restart(activity: Activity) {
        val intent = activity.packageManager.getLaunchIntentForPackage(activity.packageName) ?: return
        activity.startActivity(Intent.makeRestartActivityTask(intent.component))
        activity.finishAffinity()
    }

    fun openStore(url: String, activity: Activity) {
        if (url.isEmpty()) ExternalLinkHelper.openStoreListing(activity) else ExternalLinkHelper.openUrl(activity, url)
    }
}
