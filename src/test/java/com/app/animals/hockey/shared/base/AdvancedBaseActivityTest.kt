/*
 * Tests the base activity through a minimal subclass whose whole layout is the loading view. The
 * subclass records every rendered state and whether landscape was already known in initUI. Each
 * test launches it with Robolectric. The tests check the progress overlay, the screen wake lock
 * and the orientation helpers. They also check how the network callback changes the session's
 * network state and the status bar colour, the two-press exit within a time window, and the dialog
 * that cannot be cancelled, shown when tampering is reported.
 */
package com.app.animals.hockey.shared.base

import abcde.known.unknown.who.LoadingViewBinding
import abcde.known.unknown.who.UserSession
import android.net.ConnectivityManager
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.app.animals.hockey.NativeSecrets
import com.app.animals.hockey.R
import com.app.animals.hockey.TestBackend
import com.app.animals.hockey.application.Controller
import com.app.animals.hockey.manager.NetworkManager.NetworkState
import com.app.animals.hockey.shared.base.viewbase.AdvancedBaseActivity
import com.app.animals.hockey.ui.leaderboard.event.LeaderboardEvent
import com.app.animals.hockey.ui.leaderboard.state.LeaderboardUiState
import com.app.animals.hockey.ui.leaderboard.viewmodel.LeaderboardViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The smallest screen on the base activity: the loading view is its whole layout. */
class LoadingScreenActivity : AdvancedBaseActivity<LoadingViewBinding, LeaderboardEvent, LeaderboardUiState, LeaderboardViewModel>(
    { LoadingViewBinding.inflate(it, null, false) }, LeaderboardViewModel::class.java
) {
    // Every state passed to render, so a test can check that the view model emitted at least one
    // during setup.
    val states = mutableListOf<LeaderboardUiState>()
    // Set inside initUI, so it shows whether the orientation is already known that early in the
    // init chain.
    var landscapeInInitUI = false
    override fun initUI() {
        landscapeInInitUI = isLandscapeMode()
    }
    override fun initDATA() {}
    override fun render(state: LeaderboardUiState) {
        states += state
    }
}

@RunWith(RobolectricTestRunner::class)
class AdvancedBaseActivityTest {
    private fun launch() = Robolectric.buildActivity(LoadingScreenActivity::class.java).setup().get()

    /**
     * Runs the main-looper tasks that are already due, without moving the clock.
     */
    private fun idle() = shadowOf(android.os.Looper.getMainLooper()).idle()

    @Test
    fun baseWiresLoadingViewViewModelAndHelpers() {
        val activity = launch()
        assertNotNull(activity.mLoadingViewBinding)
        assertTrue(activity.states.isNotEmpty())
        activity.showProgressBar()
        assertTrue(activity.isProgressVisible())
        assertEquals(activity.getString(R.string.T), activity.mLoadingViewBinding!!.progressText.text.toString())
        // With a null message the text is hidden but keeps its space: INVISIBLE, not GONE.
        activity.showProgressBar(message = null)
        assertEquals(View.INVISIBLE, activity.mLoadingViewBinding!!.progressText.visibility)
        activity.hideProgressBar()
        assertFalse(activity.isProgressVisible())
        activity.screenWakeUpLock(true)
        // keepScreenOn is read only after 20 ms of main-looper time have passed.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        assertTrue(activity.mBinding!!.root.keepScreenOn)
        assertTrue(activity.isPortraitMode())
    }

    @Test
    @Config(qualifiers = "land")
    fun aLandscapeStartIsKnownToTheInitChain() {
        val activity = launch()
        assertTrue(activity.landscapeInInitUI && activity.isLandscapeMode() && !activity.isPortraitMode())
    }

    @Test
    fun networkLossAndReturnColourTheBarAndReachTheSession() {
        val activity = launch()
        idle()
        val manager = activity.getSystemService(ConnectivityManager::class.java)!!
        // The shadow lists the callbacks the activity registered; exactly one must exist, and
        // calling it by hand simulates losing and regaining the network.
        val callback = shadowOf(manager).networkCallbacks.single()
        val network = manager.activeNetwork!!
        callback.onLost(network)
        idle()
        assertEquals(NetworkState.DISCONNECTED, UserSession.networkState().get())
        // Loss sets status bar colour g and return sets colour e; after a further 250 ms the
        // colour is back to 0.
        assertEquals(ContextCompat.getColor(activity, R.color.g), activity.window.statusBarColor)
        callback.onAvailable(network)
        idle()
        assertEquals(NetworkState.CONNECTED, UserSession.networkState().get())
        assertEquals(ContextCompat.getColor(activity, R.color.e), activity.window.statusBarColor)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        assertEquals(0, activity.window.statusBarColor)
    }

    @Test
    fun secondBackWithinTheWindowFinishes() {
        val activity = launch()
        activity.appExitAlert()
        assertEquals(activity.getString(R.string.a), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        // After 2.6 s the first press has expired, so the next press counts as a first press again
        // and only the one after it finishes.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(2600))
        activity.appExitAlert()
        assertFalse(activity.isFinishing)
        activity.appExitAlert()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun tamperingShowsTheDialogThatCannotBeCancelled() {
        TestBackend.server
        val activity = launch()
        // The launched activity must be the one the app tracks as current before tampering is
        // reported.
        assertEquals(activity, Controller.currentActivity)
        NativeSecrets.onTamperingDetected()
        idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // Not cancelable means neither back nor a touch outside can dismiss it.
        assertFalse(shadowOf(dialog).isCancelable)
        assertEquals(activity.getString(R.string.E), dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
    }
}
