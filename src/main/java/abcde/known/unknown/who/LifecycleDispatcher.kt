package abcde.known.unknown.who

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

/** A lifecycle of its own for [owner]'s helpers, moved by the events it is handed. */
class LifecycleDispatcher(owner: LifecycleOwner) {
    private val registry = LifecycleRegistry(owner)

    val lifecycle: Lifecycle get() = registry

    fun dispatch(event: Lifecycle.Event) = registry.handleLifecycleEvent(event)

    fun handleLifecycleEvent(event: Lifecycle.Event) = dispatch(event)

    fun onCreate() = dispatch(Lifecycle.Event.ON_CREATE)

    fun onResume() = dispatch(Lifecycle.Event.ON_RESUME)

    fun onPause() = dispatch(Lifecycle.Event.ON_PAUSE)

    fun onStop() = dispatch(Lifecycle.Event.ON_STOP)

    fun onDestroy() = dispatch(Lifecycle.Event.ON_DESTROY)
}
