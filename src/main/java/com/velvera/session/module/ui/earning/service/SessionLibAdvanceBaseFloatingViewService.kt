/*
 * Shows the session page as a full-screen window over other apps and reacts to the overlay events
 * SessionLibManager emits. onCreate adds the window and marks it showing. It builds the earning
 * view on it and starts one collector for events, which lives as long as the service. Several
 * events stop the service, and onDestroy then removes the window and clears the showing flags.
 * Events are handled one at a time, so a hiding delay holds back the events that follow it.
 */
package com.velvera.session.module.ui.earning.service

import abcde.known.unknown.who.CacheHelper
import abcde.known.unknown.who.OverlayStateEvent
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.WorkManager
import com.velvera.session.module.R
import com.velvera.session.module.builder.SessionLibManager
import com.velvera.session.module.manager.SessionLibAppRestartWorker
import com.velvera.session.module.ui.earning.builder.SessionLibEarningViewBuilder
import com.velvera.session.module.ui.earning.state.SessionLibFloatingViewState
import com.velvera.session.module.ui.earning.state.SessionLibUiState
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The session page as an overlay over other apps: it runs the earning session and acts on the
 * overlay events. A session that ends closes it; the security reason also asks the host to close
 * the app; a double-revenue request brings the host to the front with that request; the daily
 * limit shows its dialog; ads and leaving the app hide it for the event's delay; the restart scheduler schedules
 * the app's restart and closes it.
 */
class SessionLibAdvanceBaseFloatingViewService : LifecycleService() {
    /**
     * Held so onDestroy can remove the same view it added and the hide events can toggle its
     * visibility.
     */
    private var overlayView: View? = null
    private var builder: SessionLibEarningViewBuilder? = null

    override fun onCreate() {
        super.onCreate()
        // The layout is inflated with the library's theme, since a service context carries no
        // activity theme.
        val view = LayoutInflater.from(ContextThemeWrapper(this, R.style.c)).inflate(R.layout.fragment_earning, null)
        // TYPE_APPLICATION_OVERLAY needs the draw-over-other-apps permission. Neither the
        // not-focusable nor the not-touchable flag is set, so the full-screen window takes input.
        windowManager().addView(
            view,
            WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT
            )
        )
        overlayView = view
        overlayShowing = true
        SessionLibManager.currentCacheHelper?.setShowing(true)
        // The view's themed context is passed so the builder's dialogs and views use the same
        // theme.
        builder = SessionLibEarningViewBuilder(view.context, this, view).bindViews()
        // lifecycleScope cancels this collector when the service is destroyed.
        lifecycleScope.launch { SessionLibManager.overlayServiceStateObserver.collect { onOverlayEvent(it) } }
    }

    private suspend fun onOverlayEvent(event: OverlayStateEvent) {
        when (event.type) {
            // Stopping the service runs onDestroy, which removes the overlay window.
            SessionLibFloatingViewState.SESSION_ENDED -> stopSelf()
            SessionLibFloatingViewState.CLOSE_APP_TO_SECURITY_REASON -> {
                SessionLibManager.sessionLibUiStateObserver.emit(SessionLibUiState.OnCloseAppForcefully)
                stopSelf()
            }
            SessionLibFloatingViewState.OPEN_DOUBLE_REVENUE_FEATURE -> {
                SessionLibManager.clearOverlayState()
                // A null launch intent starts nothing. NEW_TASK is needed to start an activity
                // from a service, and SINGLE_TOP hands the intent to a running top activity
                // instead of stacking a new one. The overlay stays up.
                packageManager.getLaunchIntentForPackage(packageName)?.let { intent ->
                    startActivity(
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            .putExtra("my_request_key", "open_double_revenue_feature")
                    )
                }
            }
            SessionLibFloatingViewState.LIMIT_REACHED -> {
                SessionLibManager.clearOverlayState()
                builder?.showDailyLimitReachedDialog()
            }
            SessionLibFloatingViewState.CYCLE_ADS_STARTED, SessionLibFloatingViewState.ACTION_NAVIGATION_BAR -> {
                SessionLibManager.clearOverlayState()
                overlayView?.visibility = View.GONE
                // With startHideInDelay 5, the view stays hidden for 5000 ms, and no other event
                // is handled until it shows again.
                delay(event.startHideInDelay * 1000L)
                overlayView?.visibility = View.VISIBLE
            }
            SessionLibFloatingViewState.APP_RESTART_SCHEDULER -> {
                SessionLibManager.currentCacheHelper?.apply {
                    setAppRestartScheduled(true)
                    // The duration is in minutes. With 30, the restart time is now plus 1,800,000
                    // ms.
                    setAppRestartTime(System.currentTimeMillis() + SessionLibManager.baseAppAppRestartDuration * 60_000L)
                }
                // KEEP leaves an already queued worker of this name as it is, so repeated events
                // do not reset its schedule.
                WorkManager.getInstance(this).enqueueUniquePeriodicWork(
                    "AppRestartWorker", ExistingPeriodicWorkPolicy.KEEP, SessionLibAppRestartWorker.create()
                )
                stopSelf()
            }
            SessionLibFloatingViewState.CHECK_DOUBLE_REVENUE_FEATURE, SessionLibFloatingViewState.EMPTY -> {}
        }
    }

    /**
     * If no current cache helper is set, the shared instance is used so the showing flag is still
     * cleared.
     */
    override fun onDestroy() {
        overlayView?.let { windowManager().removeView(it) }
        overlayView = null
        overlayShowing = false
        (SessionLibManager.currentCacheHelper ?: CacheHelper.instance)?.setShowing(false)
        super.onDestroy()
    }

    private fun windowManager() = getSystemService(Context.WINDOW_SERVICE) as WindowManager

    companion object {
        /**
         * Process-wide flag, true from onCreate until onDestroy of the running service.
         */
        var overlayShowing: Boolean = false

        /**
         * Starting a service that is already running skips onCreate, so repeated calls add no
         * second overlay.
         */
        fun start(context: Context) {
            context.startService(Intent(context, SessionLibAdvanceBaseFloatingViewService::class.java))
        }

        /**
         * Stopping the service runs onDestroy, which removes the overlay.
         */
        fun stop(context: Context) {
            context.stopService(Intent(context, SessionLibAdvanceBaseFloatingViewService::class.java))
        }
    }
}
