package com.app.animals.hockey.ui.session.service

import abcde.known.unknown.who.StartupInitializer
import android.app.Notification
import android.content.pm.ServiceInfo
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.core.app.NotificationCompat
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import com.app.animals.hockey.R
import com.app.animals.hockey.application.Controller
import com.app.animals.hockey.ui.session.model.FloatingViewState
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch

/**
 * Base of the foreground services that float a view over other apps: [initWindowManager] adds
 * the binding's root to the window manager, then [setupViews] and [setupListeners] run. The
 * service stops itself on a STOP_STATS_VIEW sent to Controller.eventFlow after it started; its
 * view goes with it.
 */
abstract class AdvanceBaseFloatingViewService<VB : ViewDataBinding>(
    private val inflate: (LayoutInflater) -> VB
) : LifecycleService() {

    var binding: VB? = null
    var layoutParams: WindowManager.LayoutParams? = null
    var windowManager: WindowManager? = null
    /** The highest the view may be dragged: below the status bar. */
    val yOffset: Int get() = (24 * resources.displayMetrics.density).toInt()

    abstract fun setupViews()

    abstract fun setupListeners()

    override fun onCreate() {
        super.onCreate()
        running = true
        // The flow replays its last event; only those sent after this start count.
        val replayed = Controller.eventFlow.replayCache.size
        lifecycleScope.launch {
            Controller.eventFlow.drop(replayed).collect { if (it.state == FloatingViewState.STOP_STATS_VIEW) stopService() }
        }
    }

    fun createNotification(): Notification =
        NotificationCompat.Builder(this, StartupInitializer.CHANNEL_ID)
            .setContentTitle(getString(R.string.app_name))
            .setSmallIcon(android.R.drawable.ic_dialog_info)
            .setOngoing(true)
            .build()

    fun startForegroundNotification(notification: Notification) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE)
        } else {
            startForeground(NOTIFICATION_ID, notification)
        }
    }

    fun initWindowManager() {
        windowManager = getSystemService(WINDOW_SERVICE) as WindowManager
        binding = inflate(LayoutInflater.from(this))
        layoutParams = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT
        ).apply {
            gravity = Gravity.TOP or Gravity.START
            y = yOffset
        }
        windowManager?.addView(binding?.root, layoutParams)
        setupViews()
        setupListeners()
    }

    /** Removes the floating view and stops the service. */
    fun stopService() {
        binding?.root?.let { if (it.isAttachedToWindow) windowManager?.removeView(it) }
        binding = null
        stopForeground(STOP_FOREGROUND_REMOVE)
        stopSelf()
    }

    override fun onDestroy() {
        running = false
        binding?.root?.let { if (it.isAttachedToWindow) windowManager?.removeView(it) }
        super.onDestroy()
    }

    companion object {
        private const val NOTIFICATION_ID = 7001
        private var running = false

        fun isServiceRunning(): Boolean = running
    }
}
