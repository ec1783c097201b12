package abcde.known.unknown.who

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

/**
 * A result dialog over a fragment: its button runs [onPositiveButtonClick], and once the dialog
 * has closed after it, [onDismissPositiveButton]; with [onDismissNegativeButton] it also has a
 * cancel button.
 */
fun Fragment.showAlertDialog(
    title: String,
    description: String?,
    completeButtonText: Int,
    isCancelable: Boolean,
    icon: Int,
    isCancelableOnTouchOutside: Boolean = isCancelable,
    onPositiveButtonClick: () -> Unit = {},
    onDismissPositiveButton: () -> Unit = {},
    onDismissNegativeButton: (() -> Unit)? = null,
): AlertDialog? {
    if (!DialogHelper.isAttached(this)) return null
    var positive = false
    return AlertDialog.Builder(requireContext())
        .setTitle(title)
        .setMessage(description)
        .setIcon(icon)
        .setCancelable(isCancelable)
        .setPositiveButton(completeButtonText) { _, _ ->
            positive = true
            onPositiveButtonClick()
        }
        .apply { onDismissNegativeButton?.let { onNegative -> setNegativeButton(android.R.string.cancel) { _, _ -> onNegative() } } }
        .setOnDismissListener { if (positive) onDismissPositiveButton() }
        .create()
        .apply {
            setCanceledOnTouchOutside(isCancelableOnTouchOutside)
            show()
        }
}
