// Stand-ins for the Facebook SDK's codeless-logging helpers under the names the code uses: a crash
// guard that switches off a class once it has thrown, the lookup of a view's current touch
// listener, and the event logger (it writes the event to the log).
package abcde.known.unknown.who

import android.util.Log
import android.view.View
import com.facebook.appevents.codeless.internal.EventBinding
import java.util.Collections

object CrashGuard {
    private val crashing = Collections.synchronizedSet(mutableSetOf<Class<*>>())

    fun isCrashing(owner: Class<*>): Boolean = owner in crashing

    fun handleThrowable(e: Throwable, owner: Class<*>) {
        crashing.add(owner)
        Log.e("CrashGuard", "${owner.name} disabled", e)
    }
}

object ViewHierarchyUtils {
    fun getOnTouchListener(view: View): View.OnTouchListener? = try {
        val info = View::class.java.getDeclaredField("mListenerInfo").apply { isAccessible = true }.get(view)
        info?.javaClass?.getDeclaredField("mOnTouchListener")?.apply { isAccessible = true }?.get(info) as View.OnTouchListener?
    } catch (e: ReflectiveOperationException) {
        null
    }
}

object CodelessEventLogger {
    fun logEvent(binding: EventBinding, rootView: View, hostView: View) {
        Log.i("CodelessEvent", "${binding.eventName} on ${hostView.javaClass.simpleName} in ${rootView.javaClass.simpleName}")
    }
}
