package abcde.known.unknown.who

import android.app.Activity
import android.content.Intent
import android.net.Uri

/** Opens an app's store page; throws when there is no link or nothing can open it. */
object AppStoreLauncher {
    fun open(activity: Activity, link: String?) {
        require(!link.isNullOrEmpty()) { "No store link" }
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
    }
}
