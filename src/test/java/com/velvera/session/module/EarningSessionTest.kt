/*
 * Exercises the earning session page against the local test server. startSession inflates
 * fragment_earning into the host container, binds a SessionLibEarningViewBuilder and waits for its
 * earningData. Tests then compare the builder's views and fields with the session records kept by
 * the server's sessionBackend. Covered here are focused-time sync, the end-session dialog and its
 * countdown, milestone claims, and a session ended on the server. Security errors that reach the
 * overlay observer are checked too, as is that the repository flows let a collector's exception
 * through.
 */
package com.velvera.session.module

import abcde.known.unknown.who.SessionLibEvent
import android.view.LayoutInflater
import android.view.View
import com.app.animals.hockey.TestBackend
import com.app.animals.hockey.TestBackend.awaitUntil
import com.velvera.session.module.builder.SessionLibManager
import com.velvera.session.module.shared.base.SessionLibAdvanceBaseViewModel.LoadingType
import com.velvera.session.module.shared.model.SessionLibUserInfo
import com.velvera.session.module.shared.network.data.BaseApiResponse
import com.velvera.session.module.ui.earning.state.SessionLibFloatingViewState
import com.velvera.session.module.ui.earning.builder.SessionLibEarningViewBuilder
import com.velvera.session.module.ui.earning.state.SessionLibUiState
import androidx.lifecycle.viewModelScope
import com.velvera.session.module.ui.earning.domain.SessionLibEarningRepositoryCreateNewSession
import com.velvera.session.module.ui.earning.domain.SessionLibEarningRepositoryGetActiveSession
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EarningSessionTest {
    @After
    fun endHost() = SessionHost.finish()

    /**
     * A getter, so each read sees the server's current map.
     */
    private val sessions get() = TestBackend.server.sessionBackend.sessions

    /** The session page in the host, its builder bound, and the session the server made for [userId]. */
    private fun startSession(userId: String): SessionLibEarningViewBuilder {
        val activity = SessionHost.launch()
        // Set before the builder is bound, so the session it starts belongs to this user.
        SessionLibManager.baseAppUserInfo = SessionLibUserInfo(userId = userId, isOnProduction = true)
        val page = LayoutInflater.from(activity).inflate(R.layout.fragment_earning, activity.container, false)
        activity.container.addView(page)
        val builder = SessionLibEarningViewBuilder(activity, activity, page).bindViews()
        // earningData carries the session id the server assigned, so waiting for it waits until
        // the session exists.
        awaitUntil { builder.earningData != null }
        return builder
    }

    @Test
    fun sessionSyncsFocusedTimeThenEndsWithCountdownAndPaysCredits() {
        val builder = startSession("earning-user")
        // Filtering by user and taking the last entry picks this test's session even if the server
        // still holds sessions from earlier tests.
        val session = sessions.values.last { it.userId == "earning-user" }
        assertEquals(session.id, builder.earningData!!.sessionId)
        assertTrue(SessionHost.states.any { it is SessionLibUiState.OnSessionStarted })
        // Waits until the server has recorded at least 3 focused seconds, showing that the page
        // syncs focused time while it runs.
        awaitUntil { session.focusedSeconds >= 3 }
        builder.sessionInfoButton!!.performClick()
        assertEquals(View.VISIBLE, builder.groupSessionDetails!!.visibility)

        builder.endSessionButton!!.performClick()
        assertEquals(View.VISIBLE, builder.alertDialogLayout!!.visibility)
        // A countdown of 9 or less proves that it ticks. The instruction text must show the
        // current number through end_session_dialog_countdown.
        awaitUntil { builder.endSessionCountdown <= 9 }
        assertEquals(builder.context.getString(R.string.end_session_dialog_countdown, builder.endSessionCountdown.toString()), builder.dialogInstructionText!!.text.toString())
        // Confirming ends the session. The server marks it ended and records positive credits for
        // the user, the library emits OnSessionEnded, and no session stays active.
        builder.dialogPositiveButton!!.performClick()
        awaitUntil { SessionHost.states.any { it is SessionLibUiState.OnSessionEnded } }
        assertTrue(session.ended)
        assertTrue(TestBackend.server.earnings.any { it.userId == "earning-user" && it.credits > 0 })
        assertFalse(SessionLibManager.hasSessionActive())
    }

    @Test
    fun endSessionDialogClosesItselfWhenTheCountdownRunsOut() {
        val builder = startSession("countdown-user")
        // Opens the dialog without confirming. It must hide itself, leave the countdown at 11 and
        // leave the server session running.
        builder.showEndSessionDialog()
        awaitUntil { builder.alertDialogLayout!!.visibility != View.VISIBLE }
        assertEquals(11, builder.endSessionCountdown)
        assertFalse(sessions.values.last { it.userId == "countdown-user" }.ended)
    }

    @Test
    fun theSessionsViewModelEndsWithItsHost() {
        val builder = startSession("host-end-user")
        // Finishing the host must cancel the builder's view model scope.
        SessionHost.finish()
        assertFalse(builder.viewModel.viewModelScope.isActive)
    }

    @Test
    fun sessionCallsPassTheCollectorsFailureOn() {
        SessionHost.launch()
        val params = hashMapOf<String, Any>("userId" to "collector-user")
        // Each repository class is invoked as a function on a FlowCollector inside flow { }, whose
        // collector throws. runCatching must see that same exception, so neither call may swallow
        // a downstream failure.
        listOf<suspend (FlowCollector<Any?>) -> Unit>(
            { SessionLibEarningRepositoryCreateNewSession(params)(it) },
            { SessionLibEarningRepositoryGetActiveSession(params)(it) },
        ).forEach { call ->
            val failure = runCatching { runBlocking { flow { call(this) }.collect { throw IllegalStateException("collector") } } }
            assertEquals("collector", failure.exceptionOrNull()?.message)
        }
    }

    @Test
    fun reachedMilestoneIsClaimedOnce() {
        // Milestones are keyed by focused seconds: the 2-second one is reached within the test and
        // the 3600-second one is not. The finally block restores the server's usual map for later
        // tests.
        TestBackend.server.sessionBackend.milestones = linkedMapOf(2L to "0.01", 3600L to "0.05")
        try {
            val builder = startSession("milestone-user")
            awaitUntil { builder.earningData?.dailySessionMilestone?.first()?.milestoneCompleted == true }
            // Once the first milestone is completed, the dialog title shows the R.string.I
            // resource.
            assertEquals(builder.context.getString(R.string.I), builder.dialogTitleText!!.text.toString())
            val session = sessions.values.last { it.userId == "milestone-user" }
            awaitUntil { session.focusedSeconds >= 6 }
            // At 6 focused seconds, well past the 2-second mark, the server must hold one claim
            // for 2 and have received one claimSessionMileStone request for this session. Later
            // syncs must not claim it again.
            assertEquals(setOf(2L), session.claimed)
            assertEquals(1, TestBackend.server.received.count { it.first == "app/claimSessionMileStone" && it.second.asJsonObject["sessionId"].asString == session.id })
        } finally {
            TestBackend.server.sessionBackend.milestones = linkedMapOf(300L to "0.01", 900L to "0.02", 1800L to "0.05")
        }
    }

    @Test
    fun sessionEndedOnTheServerShowsTheEndAlertAndSecurityErrorsCloseTheApp() {
        val builder = startSession("ended-user")
        // Ends the session directly in the server's record. The page must notice this, enter
        // sessionEnding and show the R.string.u message.
        sessions.values.last { it.userId == "ended-user" }.ended = true
        awaitUntil { builder.sessionEnding }
        assertEquals(builder.context.getString(R.string.u), builder.dialogMessageText!!.text.toString())

        // Feeds a SAVE_FOCUSED_TIME error with code 499 straight into the view model's uiState.
        // The dialog must switch to the R.string.S title with the server's message, and its
        // positive button must emit CLOSE_APP_TO_SECURITY_REASON on the overlay observer.
        builder.viewModel.uiState.handleEvent(SessionLibEvent.Answered(LoadingType.SAVE_FOCUSED_TIME, BaseApiResponse.ErrorResponse<Any>(499, "Device check failed")))
        awaitUntil { builder.dialogTitleText!!.text.toString() == builder.context.getString(R.string.S) }
        assertEquals("Device check failed", builder.dialogMessageText!!.text.toString())
        builder.dialogPositiveButton!!.performClick()
        awaitUntil { SessionLibManager.overlayServiceStateObserver.replayCache.last().type == SessionLibFloatingViewState.CLOSE_APP_TO_SECURITY_REASON }
    }
}
