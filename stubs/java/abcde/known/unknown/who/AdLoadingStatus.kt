/*
 * Stand-in for the monetization library's ad-loading status (see Monetization.kt in stubs/java):
 * called members only.
 */
package abcde.known.unknown.who

import com.monetizationlib.data.base.debugger.model.AdLoaderDebugger

/** Where the ad loaders stand: idle, running, or finished with each loader's state. */
class AdLoadingStatus(private val phase: Phase, private val loaders: List<AdLoader> = emptyList()) {
    enum class Phase { IDLE, LOADING, RUNNING, FINISHED }

    class AdLoader(private val state: AdLoaderDebugger.AdLoaderState) {
        fun state(): AdLoaderDebugger.AdLoaderState = state
    }

    fun isRunning() = phase == Phase.RUNNING

    fun isLoading() = phase == Phase.LOADING

    fun isFinished() = phase == Phase.FINISHED

    fun adLoaders(): List<AdLoader> = loaders
}
