/*
 * Builds AlertDialogs over a fragment, with every showDialog overload adapting its arguments and
 * passing them on to show. While the fragment is detached, show builds nothing and returns null,
 * so callers must handle a null dialog. Otherwise it shows the dialog at once and returns it.
 * Button callbacks that take an argument are always given null.
 */
package abcde.known.unknown.who

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

/** Message dialogs shown over a fragment. */
object DialogHelper {
    /**
     * Both checks guard the requireContext call in show, which throws when the fragment has no
     * context.
     */
    fun isAttached(fragment: Fragment): Boolean = fragment.isAdded && fragment.context != null

    /**
     * Makes the dialog cancelable by back press and by touching outside, and wraps onClose so it
     * fits the one-argument button callback.
     */
    fun showDialog(
        fragment: Fragment,
        title: String,
        error: String?,
        positiveText: Int,
        onClose: () -> Unit,
        icon: Int,
        onDismiss: () -> Unit
    ) = showDialog(fragment, title, error, positiveText, { onClose() }, true, true, icon, onDismiss)

    /**
     * show has no touch-outside option, so it is set on the returned dialog afterwards; when show
     * returns null, this step is skipped.
     */
    fun showDialog(
        fragment: Fragment,
        title: String,
        error: String?,
        positiveText: Int,
        onOKClick: (Any?) -> Unit,
        isCancelable: Boolean,
        isCanceledOnTouchOutside: Boolean,
        icon: Int,
        onDismiss: () -> Unit
    ): AlertDialog? = show(fragment, title, error, icon, positiveText, onOKClick, isCancelable, onDismiss = onDismiss)
        ?.apply { setCanceledOnTouchOutside(isCanceledOnTouchOutside) }

    /** A message dialog titled [title] whose one button, [negativeButtonTextRes], runs [onNegativeBtnClick]. */
    fun showDialog(
        fragment: Fragment,
        title: Int,
        description: String?,
        isCancelable: Boolean,
        negativeButtonTextRes: Int,
        onNegativeBtnClick: () -> Unit
    ): AlertDialog? = if (!isAttached(fragment)) null
    else show(fragment, fragment.getString(title), description, buttonText = negativeButtonTextRes, onButtonClick = { onNegativeBtnClick() }, isCancelable = isCancelable)

    /** A message dialog with a button, and a cancel button when [showCancelButton]. */
    fun show(
        fragment: Fragment,
        title: String,
        message: String?,
        iconRes: Int = 0,
        buttonText: Int,
        onButtonClick: (Any?) -> Unit,
        isCancelable: Boolean,
        showCancelButton: Boolean = false,
        onCancel: () -> Unit = {},
        onDismiss: () -> Unit = {}
    ): AlertDialog? {
        if (!isAttached(fragment)) return null
        return AlertDialog.Builder(fragment.requireContext())
            .setTitle(title)
            .setMessage(message)
            .setIcon(iconRes)
            .setCancelable(isCancelable)
            .setPositiveButton(buttonText) { _, _ -> onButtonClick(null) }
            .apply { if (showCancelButton) setNegativeButton(android.R.string.cancel) { _, _ -> onCancel() } }
            .setOnCancelListener { onCancel() }
            .setOnDismissListener { onDismiss() }
            .show()
    }
}
