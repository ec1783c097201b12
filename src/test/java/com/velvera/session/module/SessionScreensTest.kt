/*
 * Runs the character-selection sheet and the floating overlay service against the host. The first
 * test passes two characters to showHome, so the start button opens the selection sheet instead of
 * starting at once. The second test builds the overlay service with Robolectric, which starts a
 * session on its own page. It then pushes OverlayStateEvents into SessionLibManager's
 * overlayServiceStateObserver and checks the reaction to each.
 */
package com.velvera.session.module

import abcde.known.unknown.who.OverlayStateEvent
import android.view.View
import com.app.animals.hockey.TestBackend
import com.app.animals.hockey.TestBackend.awaitUntil
import com.velvera.session.module.builder.SessionLibManager
import com.velvera.session.module.shared.model.SessionLibUserInfo
import com.velvera.session.module.ui.character.SessionLibBottomSheetCharacterSelection
import com.velvera.session.module.ui.character.model.SessionLibCharacter
import com.velvera.session.module.ui.earning.service.SessionLibAdvanceBaseFloatingViewService
import com.velvera.session.module.ui.earning.state.SessionLibFloatingViewState
import com.velvera.session.module.ui.earning.state.SessionLibUiState
import com.velvera.session.module.ui.earning.viewmodel.SessionLibEarningViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SessionScreensTest {
    @After
    fun endHost() = SessionHost.finish()

    @Test
    fun characterChosenInTheSheetStartsTheSession() {
        val activity = SessionHost.launch()
        // Two characters; the id of the second one, "bear", is what the session must report once
        // it is chosen.
        val characters = listOf(
            SessionLibCharacter("Fox", "fox", "<b>Quick</b>", com.app.animals.hockey.R.drawable.a),
            SessionLibCharacter("Bear", "bear", "Strong", com.app.animals.hockey.R.drawable.a),
        )
        val home = SessionHost.showHome(activity, SessionLibUserInfo(userId = "character-user"), characters)
        home.requireView().findViewById<View>(R.id.buttonStartSession)!!.performClick()
        // While open, the sheet must emit both the home-page and the details-page view events.
        awaitUntil { home.childFragmentManager.fragments.any { it is SessionLibBottomSheetCharacterSelection && it.view != null } }
        val sheet = home.childFragmentManager.fragments.filterIsInstance<SessionLibBottomSheetCharacterSelection>().single()
        awaitUntil { SessionHost.states.any { it is SessionLibUiState.OnCharacterSelectionDetailsPageView } }
        assertTrue(SessionHost.states.any { it is SessionLibUiState.OnCharacterSelectionHomePageView })
        // Next moves the selection from the first character to the second, and Start then starts
        // the game with that character's id.
        sheet.buttonNext!!.performClick()
        awaitUntil { sheet.selectedCharacter == characters[1] }
        sheet.buttonStart!!.performClick()
        awaitUntil { SessionHost.states.any { it is SessionLibUiState.OnSessionGameStart } }
        assertEquals("bear", SessionLibEarningViewModel.characterId)
    }

    @Test
    fun overlayServiceRunsTheSessionAndActsOnOverlayEvents() {
        val activity = SessionHost.launch()
        SessionLibManager.baseAppUserInfo = SessionLibUserInfo(userId = "overlay-user")
        // Creating the service must set overlayShowing and start a session, whose page view
        // arrives in the OnSessionStarted event.
        val controller = Robolectric.buildService(SessionLibAdvanceBaseFloatingViewService::class.java).create()
        assertTrue(SessionLibAdvanceBaseFloatingViewService.overlayShowing)
        awaitUntil { SessionHost.states.any { it is SessionLibUiState.OnSessionStarted } }
        val page = SessionHost.states.filterIsInstance<SessionLibUiState.OnSessionStarted>().last().sessionPageView!!
        awaitUntil { TestBackend.server.sessionBackend.sessions.values.any { it.userId == "overlay-user" } }

        val events = SessionLibManager.overlayServiceStateObserver
        // A navigation-bar event with value 2 must hide the session page and later show it again;
        // the test waits for both.
        events.tryEmit(OverlayStateEvent(SessionLibFloatingViewState.ACTION_NAVIGATION_BAR, 2))
        awaitUntil { page.visibility == View.GONE }
        awaitUntil { page.visibility == View.VISIBLE }

        // This event must start an activity whose my_request_key extra is the same value that
        // onNewIntent handles in SessionLibCallsTest.
        events.tryEmit(OverlayStateEvent(SessionLibFloatingViewState.OPEN_DOUBLE_REVENUE_FEATURE, 5))
        awaitUntil { shadowOf(activity.application).peekNextStartedActivity() != null }
        assertEquals("open_double_revenue_feature", shadowOf(activity.application).nextStartedActivity.getStringExtra("my_request_key"))

        // The security close event must make the library emit OnCloseAppForcefully and the service
        // stop itself. Destroying the service then clears overlayShowing.
        events.tryEmit(OverlayStateEvent(SessionLibFloatingViewState.CLOSE_APP_TO_SECURITY_REASON))
        awaitUntil { SessionHost.states.any { it is SessionLibUiState.OnCloseAppForcefully } }
        assertTrue(shadowOf(controller.get()).isStoppedBySelf)
        controller.destroy()
        assertTrue(!SessionLibAdvanceBaseFloatingViewService.overlayShowing)
    }
}
