package abcde.known.unknown.who

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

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
