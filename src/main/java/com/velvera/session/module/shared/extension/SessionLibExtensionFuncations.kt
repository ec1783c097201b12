package com.velvera.session.module.shared.extension

import abcde.known.unknown.who.ActivityResultHelper
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import kotlin.system.exitProcess

/** The id of a view resource by its name (0 when there is none). */
fun Context.getIdByName(name: String): Int = resources.getIdentifier(name, "id", packageName)

/** A click listener that ignores taps closer than 600 ms to the last one. */
fun View.setSafeOnClickListener(onClick: (View) -> Unit) {
    var last = 0L
    setOnClickListener {
        val now = System.currentTimeMillis()
        if (now - last >= 600) {
            last = now
            onClick(it)
        }
    }
}

fun View.hide() {
    visibility = View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}

/** Visible again and fully opaque (after a fade or an invisible state). */
fun View.showOpaque() {
    alpha = 1f
    visibility = View.VISIBLE
}

fun View.makeInvisible() {
    visibility = View.INVISIBLE
}

/** The loaded animation uses image assets (an images folder must then be set). */
fun LottieAnimationView.hasImageAssets(): Boolean = composition?.hasImages() == true

/** The screen is off or the device is locked in a non-interactive state. */
fun isScreenOff(context: Context): Boolean =
    (context.getSystemService(Context.POWER_SERVICE) as PowerManager).isInteractive.not()

/** A message dialog with a positive and a negative button; its buttons are tinted [neutralButtonResId]. */
fun Activity.createAlertDialog(
    dialogMessage: String,
    positiveButtonText: String,
    neutralButtonResId: Int,
    negativeButtonResId: Int,
    onPositiveClick: () -> Unit,
    onNegativeClick: () -> Unit
): AlertDialog = AlertDialog.Builder(this)
    .setMessage(dialogMessage)
    .setPositiveButton(positiveButtonText) { _, _ -> onPositiveClick() }
    .setNegativeButton(negativeButtonResId) { _, _ -> onNegativeClick() }
    .show()
    .apply {
        if (neutralButtonResId != 0) {
            val color = ContextCompat.getColor(this@createAlertDialog, neutralButtonResId)
            getButton(AlertDialog.BUTTON_POSITIVE)?.setTextColor(color)
            getButton(AlertDialog.BUTTON_NEGATIVE)?.setTextColor(color)
        }
    }

/** A titled dialog with a positive and a negative button, shown at once; null when finishing. */
fun FragmentActivity.createAlertDialog(
    title: Int,
    message: Int,
    positiveButtonText: Int,
    listenerPositive: (DialogInterface) -> Unit,
    listenerNegative: (DialogInterface) -> Unit,
    isCancelableOnTouchOutside: Boolean,
    isCancelableFlag: Boolean,
    cancelListener: () -> Unit
): AlertDialog? {
    if (isFinishing) return null
    return AlertDialog.Builder(this)
        .setTitle(title)
        .setMessage(message)
        .setCancelable(isCancelableFlag)
        .setPositiveButton(positiveButtonText) { dialog, _ -> listenerPositive(dialog) }
        .setNegativeButton(android.R.string.cancel) { dialog, _ -> listenerNegative(dialog) }
        .setOnCancelListener { cancelListener() }
        .create()
        .apply {
            setCanceledOnTouchOutside(isCancelableOnTouchOutside)
            show()
        }
}

/** The colour resource a theme attribute points at. */
fun Context.resolveAttributeResId(attrResId: Int): Int {
    val value = TypedValue()
    theme.resolveAttribute(attrResId, value, true)
    return value.resourceId
}

fun Context.showMessage(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

fun Context.isNetworkConnected(): Boolean {
    val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    return manager.getNetworkCapabilities(manager.activeNetwork)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
}

fun RecyclerView.disableItemAnimation() {
    itemAnimator = null
}

fun fromHtml(html: String?): CharSequence = HtmlCompat.fromHtml(html.orEmpty(), HtmlCompat.FROM_HTML_MODE_COMPACT)

fun getDrawableByName(context: Context, name: String): Drawable? =
    context.resources.getIdentifier(name, "drawable", context.packageName)
        .takeIf { it != 0 }?.let { ContextCompat.getDrawable(context, it) }

/** Colours each occurrence of the given texts in the view's text with the link colour. */
fun TextView.colorLinks(links: List<String>) {
    val spannable = SpannableString(text)
    links.forEach { link ->
        var start = text.indexOf(link)
        while (link.isNotEmpty() && start >= 0) {
            spannable.setSpan(ForegroundColorSpan(linkTextColors.defaultColor), start, start + link.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            start = text.indexOf(link, start + link.length)
        }
    }
    text = spannable
}

val Int.dpToPx: Int get() = (this * android.content.res.Resources.getSystem().displayMetrics.density).toInt()

fun Int.dpToPxWithContext(context: Context): Int = (this * context.resources.displayMetrics.density).toInt()

/** Sets the view's top margin. */
fun View.setMargins(top: Int) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
        it.topMargin = top
        layoutParams = it
    }
}

/** Shows the text, or hides the view when there is none. */
fun TextView.setTextOrHide(text: String?) {
    if (text.isNullOrEmpty()) hide() else {
        this.text = text
        show()
    }
}

fun Activity.hasNotificationPermission(): Boolean =
    Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
        ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED

fun Activity.openAppSettings() {
    startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null)))
}

/**
 * Answers at once when the app may draw overlays; otherwise opens the system screen for it and
 * answers when the user returns.
 */
fun requestOverlayPermission(
    context: Activity,
    showInformationAlert: Boolean,
    showRationaleAlert: Boolean,
    startActivityLauncher: ActivityResultHelper<Intent, ActivityResult>,
    onPermissionGranted: (Boolean) -> Unit
) {
    if (Settings.canDrawOverlays(context)) return onPermissionGranted(true)
    startActivityLauncher.launch(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:${context.packageName}"))) {
        onPermissionGranted(Settings.canDrawOverlays(context))
    }
}

/** A dialog builder with a title, message and two buttons (shown by the caller). */
fun Activity.showAlertDialog(
    titleResId: Int,
    messageResId: Int,
    positiveButtonTextResId: Int,
    positiveOnClickListener: () -> Unit,
    negativeButtonTextResId: Int,
    negativeOnClickListener: () -> Unit
): AlertDialog.Builder = AlertDialog.Builder(this)
    .setTitle(titleResId)
    .setMessage(messageResId)
    .setPositiveButton(positiveButtonTextResId) { _, _ -> positiveOnClickListener() }
    .setNegativeButton(negativeButtonTextResId) { _, _ -> negativeOnClickListener() }

/** Closes every activity of the task and ends the process. */
fun killApp(activity: Activity) {
    activity.finishAffinity()
    exitProcess(0)
}
