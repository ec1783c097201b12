/*
 * Builds touch listeners that log an EventBinding when a finger lifts from a host view, then pass
 * the touch on to the listener the host had before. createListener returns null instead of a
 * listener while CrashGuard reports this class as crashing or when construction throws, so callers
 * must handle a missing listener.
 */
package abcde.known.unknown.who

import android.view.MotionEvent
import android.view.View
import com.facebook.appevents.codeless.internal.EventBinding
import java.lang.ref.WeakReference

/** 创建 CodelessTouchListener，自定义的 OnTouchListener */
object CodelessTouchListenerFactory {
    @JvmStatic
    fun createListener(
        mapping: EventBinding,
        rootView: View,
        hostView: View
    ): CodelessTouchListener? {
        return if (CrashGuard.isCrashing(CodelessTouchListenerFactory::class.java)) {
            null
        } else try {
            CodelessTouchListener(mapping, rootView, hostView)
        } catch (e: Throwable) {
            CrashGuard.handleThrowable(
                e,
                CodelessTouchListenerFactory::class.java
            )
            null
        }
    }

    class CodelessTouchListener(
        mapping: EventBinding,
        rootView: View,
        hostView: View
    ) : View.OnTouchListener {
        private val eventBinding: EventBinding = mapping
        /**
         * Views are held weakly so the listener does not keep them alive; once either view is
         * collected, logging stops but forwarding continues.
         */
        private val hostViewRef: WeakReference<View> = WeakReference(hostView)
        /**
         * Read once at construction, so it keeps the listener the host had before this one is
         * installed, and every touch is forwarded to it.
         */
        private val originalTouchListener: View.OnTouchListener? = ViewHierarchyUtils.getOnTouchListener(hostView)
        private val rootViewRef: WeakReference<View> = WeakReference(rootView)
        var isEnabled: Boolean = true
            private set

        override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
            val rootView: View? = rootViewRef.get()
            val hostView: View? = hostViewRef.get()

            // 抬起时记录事件，随后仍交给原有的触摸监听处理
            if (rootView != null && hostView != null && motionEvent.action == MotionEvent.ACTION_UP) {
                CodelessEventLogger.logEvent(eventBinding, rootView, hostView)
            }

            // With no earlier listener this returns false, leaving the touch unconsumed.
            return originalTouchListener?.onTouch(view, motionEvent) ?: false
        }
    }
}
