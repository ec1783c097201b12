package abcde.known.unknown.who

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Animatable
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView

/** Visibility helpers: [show] makes visible, [hide] invisible (keeps its space), [gone] removes it. */
fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.INVISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.setVisible(visible: Boolean) {
    if (visible) show() else gone()
}

fun View.isVisible(): Boolean = visibility == View.VISIBLE

fun View.hideKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(windowToken, 0)
}

/** Short press feedback: the view dims and comes back. */
fun View.applyClickEffect() {
    animate().alpha(0.5f).setDuration(80).withEndAction { animate().alpha(1f).setDuration(80) }
}

fun EditText.text(): String = text?.toString()?.trim().orEmpty()

/** Not finishing and not destroyed, so UI may still be shown on it. */
fun Activity.isAlive(): Boolean = !isFinishing && !isDestroyed

/** Takes the view out of reach for a moment after a tap, so a quick second tap does nothing. */
fun View.preventDoubleClick(millis: Long = 600) {
    isEnabled = false
    postDelayed({ isEnabled = true }, millis)
}

/** The text, or an empty one for null. */
fun String?.safeText(): String = this.orEmpty()

/** Plays the icon's image when it animates (as Glide's GIFs do) and [animate], else stops it. */
fun ImageView.loadGlideImage(animate: Boolean) {
    (drawable as? Animatable)?.run { if (animate) start() else stop() }
}


/** Neither null nor empty (an animation's asset folder is set). */
fun String?.isLotNotEmpty(): Boolean = !isNullOrEmpty()
