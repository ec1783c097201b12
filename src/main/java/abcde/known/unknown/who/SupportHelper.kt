/*
 * Groups three helpers: a single stored Fragment reference that init clears and setFragment
 * replaces, a mail intent for contact, and a dialog fragment that reports the user's answer to the
 * special reward offer through a callback.
 */
package abcde.known.unknown.who

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.app.animals.hockey.R

/** Contact-us mail, the special reward offer, and the library fragment the Withdraw screen keeps across view re-creation. */
object SupportHelper {
    /**
     * Held strongly by a singleton, so it stays reachable until init or setFragment replaces it.
     */
    private var fragment: Fragment? = null

    fun init() {
        fragment = null
    }

    fun setFragment(fragment: Fragment) {
        this.fragment = fragment
    }

    fun currentFragment(): Fragment? = fragment

    fun openContactUs(context: Context) {
        // No recipient is given, so the user picks one in the mail app; only the subject is filled
        // in.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            .putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name))
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // With no app able to handle mailto, a toast shows instead of the exception escaping.
            ActivityHelper.showToast(context, context.getString(R.string.app_name))
        }
    }

    /** Offers the special reward; the callback hears whether it was taken. */
    fun showSpecialRewardDialog(manager: FragmentManager, callback: (Boolean) -> Unit) {
        SpecialRewardDialog().apply { this.callback = callback }.show(manager, SpecialRewardDialog::class.java.simpleName)
    }

    /** The special reward's question. */
    class SpecialRewardDialog : DialogFragment() {
        /**
         * Null-safe calls below let either button still close the dialog when no callback is set.
         */
        var callback: ((Boolean) -> Unit)? = null

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.setting_special_reward)
            .setMessage(R.string.special_reward_message)
            .setPositiveButton(R.string.special_reward_accept) { _, _ -> callback?.invoke(true) }
            .setNegativeButton(R.string.e) { _, _ -> callback?.invoke(false) }
            .create()
    }
}
