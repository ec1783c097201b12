/*
 * Stand-in for the monetization (ads) library com.monetizationlib, which is not available here:
 * called members only. No ads are loaded; an ad it is asked to show ends at once as watched, so
 * the code around it runs. Once initialised, its cyclic ads come round every 30 s, each round
 * first loading (LOADING, no ad shown), as an ads library's would.
 */
package com.monetizationlib.data

import abcde.known.unknown.who.AdLoadingStatus
import com.monetizationlib.data.base.debugger.model.AdLoaderDebugger
import kotlinx.coroutines.flow.MutableStateFlow
import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.monetizationlib.data.ads.LibFaceTecStates
import com.monetizationlib.data.base.view.utility.StepProcessingError

object Monetization {
    private var application: Application? = null
    private var currentActivity: Activity? = null
    private var downloadFeatureEnabled = true
    var bannerVisible = false
        private set
    var faceTecState: LibFaceTecStates? = null
        private set
    var debuggerOpened = 0
        private set

    private const val CYCLE_MILLIS = 30_000L
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    private val nextCycle = Runnable { loadNextCycle() }

    /** The next round of cyclic ads loads, unless an ad is on screen. */
    private fun loadNextCycle() {
        if (!adLoadingStatus.value.isRunning()) adLoadingStatus.value = AdLoadingStatus(AdLoadingStatus.Phase.LOADING)
        mainHandler.postDelayed(nextCycle, CYCLE_MILLIS)
    }

    fun initialize(application: Application) {
        // The cycle starts over with each start.
        mainHandler.removeCallbacks(nextCycle)
        mainHandler.postDelayed(nextCycle, CYCLE_MILLIS)
        if (this.application != null) return
        this.application = application
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                currentActivity = activity
            }

            override fun onActivityDestroyed(activity: Activity) {
                if (currentActivity == activity) currentActivity = null
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }

    /** The ad loaders' status: running while a cycle of ads shows, then finished. */
    val adLoadingStatus = MutableStateFlow(AdLoadingStatus(AdLoadingStatus.Phase.IDLE))

    fun isInitialized(): Boolean = application != null

    /** Always true: the stand-in's ads never run out. */
    fun hasAvailableAds(): Boolean = isInitialized()

    fun getCurrentActivity(): Activity? = currentActivity

    fun updateListeners(activity: Activity) {
        currentActivity = activity
    }

    /** Opens the ad debugger (here it only counts the calls). */
    fun e3() {
        debuggerOpened++
    }

    fun setBannerVisible(visible: Boolean) {
        bannerVisible = visible
    }

    fun setFaceTecState(state: LibFaceTecStates) {
        faceTecState = state
    }

    fun enableDownloadFeature() {
        downloadFeatureEnabled = true
    }

    fun onAppNotInstalled() {
        downloadFeatureEnabled = false
    }

    /** The cycle of ads is watched at once, then dismissed. */
    fun startCycleAds(activity: FragmentActivity, onDismiss: () -> Unit) {
        adLoadingStatus.value = AdLoadingStatus(AdLoadingStatus.Phase.RUNNING)
        activity.runOnUiThread {
            adLoadingStatus.value = AdLoadingStatus(
                AdLoadingStatus.Phase.FINISHED,
                listOf(AdLoadingStatus.AdLoader(AdLoaderDebugger.AdLoaderState.Loaded))
            )
            onDismiss()
        }
    }

    /**
     * The download offer: when enabled it is completed at once ([callback]); after an
     * app-not-installed report it fails with APP_NOT_INSTALLED until enabled again.
     */
    fun showDownloadFeature(
        viewGroup: ViewGroup,
        showCtlBtn: Boolean,
        adFailed: (StepProcessingError) -> Unit,
        callback: () -> Unit,
        downloadLinkFailedCallback: () -> Unit
    ) {
        viewGroup.post { if (downloadFeatureEnabled) callback() else adFailed(StepProcessingError.APP_NOT_INSTALLED) }
    }
}
