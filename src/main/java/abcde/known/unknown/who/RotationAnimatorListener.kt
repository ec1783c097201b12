package abcde.known.unknown.who

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/** Keeps a view's rotation within one turn once a rotation animation ends. */
class RotationAnimatorListener(private val view: View) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        view.rotation = view.rotation % 360f
    }
}
