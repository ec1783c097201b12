/*
 * Runs a floating statistics overlay as a service and lets the user drag it, snapping it to the
 * left or right screen edge on release. onStartCommand puts the service in the foreground and, for
 * the "show_overlay_view" action, sets up the window once. overlayVisible, set in setupViews,
 * guards against setting it up again. Binding removes the foreground notification and unbinding
 * restores it. The drag listener changes the shared layoutParams directly and pushes each change
 * to windowManager. placeOverlay clamps and snaps the final position.
 */
package com.app.animals.hockey.ui.session.service

import abcde.known.unknown.who.UserStatisticsBinding

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Resources
import android.os.Binder
import android.os.IBinder
import android.view.MotionEvent
import android.view.View

import com.app.animals.hockey.ui.session.builder.UserStatisticsViewBuilder

class UserStatisticsOverlayService :
    AdvanceBaseFloatingViewService<UserStatisticsBinding>(UserStatisticsBinding::inflate) {
    /**
     * Handed to every client in onBind; LocalBinder adds nothing to Binder, so it only identifies
     * the connection.
     */
    private val binder = LocalBinder()
    /**
     * Only set to true, by setupViews, so later "show_overlay_view" commands do not call
     * initWindowManager again.
     */
    private var overlayVisible = false
    private var viewBuilder: UserStatisticsViewBuilder? = null


    inner class LocalBinder : Binder()


    /**
     * Marks the overlay as shown before the drag listener is attached; attaching does nothing if
     * layoutParams or binding is still null.
     */
    override fun setupViews() {
        overlayVisible = true
        attachDragListener()
    }

    /**
     * Does nothing while binding is null, leaving viewBuilder null.
     */
    override fun setupListeners() {
        binding?.let {
            viewBuilder = UserStatisticsViewBuilder(this, it).start()
        }
    }


    /**
     * A bound client makes foreground status unnecessary, so the notification is removed before
     * the binder is returned.
     */
    override fun onBind(intent: Intent): IBinder? {
        stopForeground(STOP_FOREGROUND_REMOVE)
        super.onBind(intent)
        return binder
    }

    override fun onRebind(intent: Intent?) {
        stopForeground(STOP_FOREGROUND_REMOVE)
    }

    /**
     * A null intent goes straight to the base class without starting the foreground notification;
     * any action other than "show_overlay_view", including none, stops the service.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent == null) return super.onStartCommand(null, flags, startId)
        startForegroundNotification(createNotification())
        when (intent.action) {
            "show_overlay_view" -> {
                if (!overlayVisible) {
                    initWindowManager()
                }
            }

            else -> stopService()
        }
        return START_STICKY_COMPATIBILITY
    }

    /**
     * Returning true makes the system call onRebind for later binds, which removes the
     * notification again.
     */
    override fun onUnbind(intent: Intent?): Boolean {
        startForegroundNotification(createNotification())
        return true
    }

    /**
     * Snaps horizontally by the view's centre: with screenWidth 1080 and viewWidth 200, centerX is
     * 540, so any x above 440 goes to 880 and any x up to 440 goes to 0.
     */
    private fun placeOverlay(x: Int, y: Int, resources: Resources) {
        layoutParams?.let { params ->
            val screenWidth = resources.displayMetrics.widthPixels
            val screenHeight = resources.displayMetrics.heightPixels
            val viewWidth = binding?.root?.width ?: 0
            val viewHeight = binding?.root?.height ?: 0
            val centerX = screenWidth / 2

            params.x = if (x > centerX - viewWidth / 2) (screenWidth - viewWidth) else 0

            // With screenHeight 2000 and viewHeight 300, a drop at y 1800 becomes 1700; a y above
            // yOffset is raised to yOffset.
            params.y = when {
                y < yOffset -> yOffset // Restrict upward movement
                // Clamps once any part of the view would pass the screen bottom.
                y + viewHeight > screenHeight -> (screenHeight - viewHeight) // Restrict downward movement
                else -> y
            }

            windowManager?.updateViewLayout(binding?.root, params)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun attachDragListener() {
        layoutParams?.let { params ->
            binding?.root?.let {
                it.setOnTouchListener(object : View.OnTouchListener {
                    private var gestureTimestamp: Long = System.currentTimeMillis()
                    private var initialWindowX = 0
                    private var initialWindowY = 0
                    private var touchDownRawX = 0f
                    private var touchDownRawY = 0f

                    override fun onTouch(v: View, event: MotionEvent): Boolean {
                        when (event.action) {
                            MotionEvent.ACTION_DOWN -> {
                                // Positions are measured from the window position and raw screen
                                // coordinates captured at touch down.
                                initialWindowX = params.x
                                initialWindowY = params.y
                                touchDownRawX = event.rawX
                                touchDownRawY = event.rawY
                                gestureTimestamp = System.currentTimeMillis()
                            }

                            MotionEvent.ACTION_MOVE -> {
                                // The view follows the finger unclamped during the drag; limits
                                // are applied only on release.
                                params.x = initialWindowX + (event.rawX - touchDownRawX).toInt()
                                params.y = initialWindowY + (event.rawY - touchDownRawY).toInt()
                                windowManager?.updateViewLayout(binding?.root, params)
                            }

                            MotionEvent.ACTION_UP -> {
                                // The release position is rebuilt from the same offsets and passed
                                // to placeOverlay, which snaps and clamps it.
                                val x = initialWindowX + (event.rawX - touchDownRawX).toInt()
                                val y = initialWindowY + (event.rawY - touchDownRawY).toInt()
                                placeOverlay(x, y, v.resources)
                            }
                        }
                        // The event is never consumed here, so the view's own touch handling still
                        // runs.
                        return false
                    }
                })
            }
        }
    }
}
