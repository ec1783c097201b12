package abcde.known.unknown.who

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.core.content.ContextCompat
import com.app.animals.hockey.shared.base.BetterActivityResult
import com.app.animals.hockey.shared.extension.hasOverlayPermission

/** Small activity chores: status bar colour, toasts, the app's system settings, overlay permission. */
object ActivityHelper {
    /**
     * Colours the status bar; the flags ask for light (dark-icon) bars and for a colour on the
     * navigation bar too.
     */
    fun changeStatusBarColor(activity: Activity, colorRes: Int, lightStatusBar: Boolean, navigationBarToo: Boolean) {
        val color = ContextCompat.getColor(activity, colorRes)
        activity.window.statusBarColor = color
        if (navigationBarToo) activity.window.navigationBarColor = color
        androidx.core.view.WindowCompat.getInsetsController(activity.window, activity.window.decorView)
            .isAppearanceLightStatusBars = lightStatusBar
    }

    fun showToast(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    fun openAppSettings(activity: Activity) {
        activity.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        )
    }

    /**
     * Answers at once when the overlay permission is there; otherwise opens the system screen for
     * it (when [askIfMissing]) and answers when the user comes back.
     */
    fun checkOverlayPermission(
        activity: Activity,
        finishIfDenied: Boolean,
        askIfMissing: Boolean,
        mLauncher: BetterActivityResult<Intent, ActivityResult>?,
        callback: (Boolean) -> Unit
    ) {
        if (activity.hasOverlayPermission()) return callback(true)
        if (!askIfMissing || mLauncher == null) return callback(false)
        val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:${activity.packageName}"))
        mLauncher.launch(intent) {
            val granted = activity.hasOverlayPermission()
            if (!granted && finishIfDenied) activity.finish()
            callback(granted)
        }
    }
}
