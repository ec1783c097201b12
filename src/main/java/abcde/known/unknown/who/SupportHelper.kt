package abcde.known.unknown.who

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import com.app.animals.hockey.R

/** Contact-us mail and the library fragment the Withdraw screen keeps across view re-creation. */
object SupportHelper {
    private var fragment: Fragment? = null

    fun init() {
        fragment = null
    }

    fun setFragment(fragment: Fragment) {
        this.fragment = fragment
    }

    fun currentFragment(): Fragment? = fragment

    fun openContactUs(context: Context) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            .putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name))
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            ActivityHelper.showToast(context, context.getString(R.string.app_name))
        }
    }
}
