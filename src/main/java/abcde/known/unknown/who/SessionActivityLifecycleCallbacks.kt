package abcde.known.unknown.who

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.velvera.session.module.builder.SessionLibBase
import java.lang.ref.WeakReference

/**
 * Tells the session library which activity is in front, its content view, and the system bars'
 * heights (top in loadAttempts, bottom in stepIndex) that the session page pads itself by.
 */
class SessionActivityLifecycleCallbacks(private val base: SessionLibBase) : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = track(activity)

    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivityResumed(activity: Activity) {
        track(activity)
        ViewCompat.getRootWindowInsets(activity.window.decorView)?.getInsets(WindowInsetsCompat.Type.systemBars())?.let {
            base.loadAttempts = it.top
            base.stepIndex = it.bottom
        }
    }

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) {
        if (base.getCurrentActivity().get() === activity) base.getCurrentActivity().set(null)
    }

    private fun track(activity: Activity) {
        base.getCurrentActivity().set(activity)
        base.setContentView(WeakReference(activity.window.decorView))
    }
}
