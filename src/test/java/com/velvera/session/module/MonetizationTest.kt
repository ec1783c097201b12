/*
 * Covers the daily-limit path of the home page's start button, the restart worker it schedules,
 * and the cyclic ad reward while the overlay flag is set. answerDailyLimit taps start and answers
 * the AlertDialog that appears. restartWork reads the unique work named AppRestartWorker from the
 * test WorkManager that SessionHost.launch initialises. Ad results depend on the coin balance
 * stored for the user on the local server and on Monetization's adLoadingStatus.
 */
package com.velvera.session.module

import abcde.known.unknown.who.AdLoadingStatus
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.TestWorkerBuilder
import com.app.animals.hockey.TestBackend
import com.app.animals.hockey.TestBackend.awaitUntil
import com.monetizationlib.data.Monetization
import com.monetizationlib.data.base.debugger.model.AdLoaderDebugger
import com.velvera.session.module.builder.SessionLibManager
import com.velvera.session.module.manager.SessionLibAppRestartWorker
import com.velvera.session.module.shared.model.SessionLibUserInfo
import com.velvera.session.module.ui.earning.service.SessionLibAdvanceBaseFloatingViewService
import com.velvera.session.module.ui.earning.state.SessionLibFloatingViewState
import com.velvera.session.module.ui.earning.state.SessionLibUiState
import localserver.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class MonetizationTest {
    @After
    fun endHost() = SessionHost.finish()

    /**
     * Blocks on the returned future; the list is empty when no restart has been scheduled.
     */
    private fun restartWork() = WorkManager.getInstance(ApplicationProvider.getApplicationContext()).getWorkInfosForUniqueWork("AppRestartWorker").get()

    /**
     * button is one of DialogInterface's BUTTON_ constants, passed to AlertDialog.getButton.
     */
    private fun answerDailyLimit(home: androidx.fragment.app.Fragment, button: Int) {
        Thread.sleep(650) // the start button takes one tap per 600 ms
        home.requireView().findViewById<View>(R.id.buttonStartSession)!!.performClick()
        // ShadowDialog.getLatestDialog still returns the previous, dismissed dialog until the tap
        // opens a new one, so the isShowing check waits for the new dialog.
        awaitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        awaitUntil { !(ShadowDialog.getLatestDialog() as AlertDialog).isShowing }
    }

    @Test
    fun dailyLimitDeclinedStopsTheStartAndConfirmedSchedulesTheRestart() {
        val activity = SessionHost.launch()
        val home = SessionHost.showHome(activity, SessionLibUserInfo(userId = "limit-user", dailyEarningLimitReached = true))

        // Declining must neither schedule the restart nor start the game.
        answerDailyLimit(home, DialogInterface.BUTTON_NEGATIVE)
        assertTrue(restartWork().isEmpty())
        assertFalse(SessionHost.states.any { it is SessionLibUiState.OnSessionGameStart })

        // Confirming must enqueue the restart work and still start the game.
        answerDailyLimit(home, DialogInterface.BUTTON_POSITIVE)
        awaitUntil { restartWork().any { it.state == WorkInfo.State.ENQUEUED } }
        awaitUntil { SessionHost.states.any { it is SessionLibUiState.OnSessionGameStart } }

        // Sends the host to the background and runs the worker by hand. The worker must start an
        // activity of this package and set the restart flag in the cache.
        SessionHost.controller.pause().stop()
        val worker = TestWorkerBuilder.from(activity, SessionLibAppRestartWorker::class.java, Executors.newSingleThreadExecutor()).build()
        worker.doWork()
        assertEquals(activity.packageName, shadowOf(activity.application).nextStartedActivity.component!!.packageName)
        assertTrue(SessionLibManager.currentCacheHelper!!.isAppRestartFlag())

        SessionHost.controller.start().resume()
        // The user is no longer at the daily limit. Tapping start must cancel all restart work,
        // clear the flag and drop the base instance's periodicWorkRequest.
        SessionLibManager.baseAppUserInfo = SessionLibUserInfo(userId = "limit-user")
        // Same 650 ms gap as in answerDailyLimit, so that this tap is not ignored.
        Thread.sleep(650)
        home.requireView().findViewById<View>(R.id.buttonStartSession)!!.performClick()
        awaitUntil { restartWork().all { it.state == WorkInfo.State.CANCELLED } }
        assertFalse(SessionLibManager.currentCacheHelper!!.isAppRestartFlag())
        assertEquals(null, SessionLibManager.sessionLibBaseInstance!!.periodicWorkRequest)
    }

    @Test
    fun adsDuringTheOverlaySessionPayTheCyclicRewardAndFailedAdsShowTheBanner() {
        // With 1000 coins stored, the expected reward is 1005.0 credits and a balance of 1.005,
        // which is one thousandth of the credit figure.
        TestBackend.server.users["ads-user"] = LocalServer.StoredUser("ads-user", null, null, null, null, coinBalance = 1000.0)
        val activity = SessionHost.launch()
        SessionHost.showHome(activity, SessionLibUserInfo(userId = "ads-user", isOnProduction = true))
        // Sets the overlay flag directly; the finally block resets it so later tests see it
        // cleared.
        SessionLibAdvanceBaseFloatingViewService.overlayShowing = true
        try {
            // Advances the main looper by 30 seconds of fake time, so that main-thread work
            // delayed within that window runs.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(30))
            awaitUntil { SessionHost.states.any { it is SessionLibUiState.OnEarnedAdditionalReward } }
            // single() requires exactly one reward event in this test's states.
            val reward = SessionHost.states.filterIsInstance<SessionLibUiState.OnEarnedAdditionalReward>().single().earnedCredits!!
            assertEquals(1005.0, reward.credits, 0.0)
            assertEquals(1.005, reward.userBalance, 1e-9)
            assertTrue(SessionLibManager.overlayServiceStateObserver.replayCache.last().type == SessionLibFloatingViewState.CYCLE_ADS_STARTED)

            // A finished loading phase whose only loader failed must make Monetization show its
            // banner.
            Monetization.adLoadingStatus.value = AdLoadingStatus(
                AdLoadingStatus.Phase.FINISHED, listOf(AdLoadingStatus.AdLoader(AdLoaderDebugger.AdLoaderState.Failed))
            )
            awaitUntil { Monetization.bannerVisible }
        } finally {
            SessionLibAdvanceBaseFloatingViewService.overlayShowing = false
        }
    }
}
