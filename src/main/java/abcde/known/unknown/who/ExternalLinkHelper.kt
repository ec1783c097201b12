/*
 * Opens outside links with ACTION_VIEW intents and falls back rather than crashing when no app
 * handles one: the store listing is retried as a web page, and a web link nothing can open is
 * shown in a toast.
 */
package abcde.known.unknown.who

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens links in the browser and the app's store listing. */
object ExternalLinkHelper {
    fun openStoreListing(activity: Activity) {
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${activity.packageName}")))
        } catch (e: ActivityNotFoundException) {
            openUrl(activity, "https://play.google.com/store/apps/details?id=${activity.packageName}")
        }
    }

    fun openUrl(context: Context, url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, as there
        // is no current task to join.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            ActivityHelper.showToast(context, url)
        }
    }
}
