/*
 * Checks SessionLibManager's start-up and its life alongside the host. Initialisation and the home
 * page must fetch the double-revenue config and call onSuccess, and the base instance's lifecycle
 * must follow the host activity. SessionLibBuilder must report a failure when it has no context or
 * lifecycle owner, and the home page's start button must start a session. Events are read from
 * SessionHost.states and requests from the local server's received list.
 */
package com.velvera.session.module

import com.app.animals.hockey.TestBackend
import com.app.animals.hockey.TestBackend.awaitUntil
import com.velvera.session.module.builder.SessionLibManager
import com.velvera.session.module.shared.model.SessionLibUserInfo
import com.velvera.session.module.ui.earning.state.SessionLibUiState
import com.velvera.session.module.ui.home.SessionLibHomeFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.isActive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SessionLibManagerTest {
    @After
    fun endHost() = SessionHost.finish()

    /**
     * A getter, so each read goes through TestBackend.server.
     */
    private val server get() = TestBackend.server

    @Test
    fun initialiseThenHomePageFetchesConfigAndReportsSuccess() {
        var succeeded = false
        // launch hands this lambda to initializeSessionLib as onSuccessCallback.
        val activity = SessionHost.launch { succeeded = true }
        val home = SessionHost.showHome(activity, SessionLibUserInfo(userId = "start-user"))
        awaitUntil { succeeded }
        assertTrue(home is SessionLibHomeFragment)
        // The latest request body sent to that path must carry the host's application id and the
        // user shown.
        val request = server.received.last { it.first == "app/fetchDoubleRevenueConfig" }.second.asJsonObject
        assertEquals("com.app.animals.hockey", request["applicationId"].asString)
        assertEquals("start-user", request["userId"].asString)
        // Once the config is loaded, the double-revenue feature must be offered even with the
        // app-installed check turned on.
        assertTrue(SessionLibManager.sessionLibBaseInstance!!.canShowDoubleRevenue(shouldCheckAppInstalled = true))
    }

    @Test
    fun libraryLifecycleFollowsTheHostAndItsViewModelEndsWithIt() {
        SessionHost.launch()
        val base = SessionLibManager.sessionLibBaseInstance!!
        // After pause, stop and restart, the lifecycle must be STARTED rather than RESUMED,
        // because the controller is not resumed again.
        SessionHost.controller.pause().stop().restart()
        assertEquals(Lifecycle.State.STARTED, base.lifecycle.currentState)
        SessionHost.controller.stop().destroy()
        // Destroying the host must cancel the base view model's scope.
        assertFalse(base.viewModel!!.viewModelScope.isActive)
    }

    @Test
    fun buildWithoutApplicationOrOwnerFails() {
        var failure: String? = null
        // The builder gets only an application id, so build must call onFailure with this fixed
        // message.
        SessionLibManager.SessionLibBuilder { applicationId { "x" } }.build(onFailure = { failure = it }, onSuccess = {})
        assertEquals("Context and lifecycle unrecognised", failure)
    }

    @Test
    fun startOnTheHomePageStartsTheSessionForTheHostsGame() {
        val activity = SessionHost.launch()
        val home = SessionHost.showHome(activity, SessionLibUserInfo(userId = "home-user"))
        awaitUntil { SessionHost.states.any { it is SessionLibUiState.OnLibInitialized } }
        assertTrue(SessionHost.states.any { it is SessionLibUiState.OnHomePageView })
        awaitUntil { SessionHost.states.any { it is SessionLibUiState.OnEnabledDownloadFeature } }
        assertTrue(SessionHost.states.any { it is SessionLibUiState.OnEnabledDebugOption })
        home.requireView().findViewById<android.view.View>(R.id.buttonStartSession)!!.performClick()
        awaitUntil { SessionHost.states.any { it is SessionLibUiState.OnSessionGameStart } }
        assertTrue(SessionLibManager.hasSessionActive())
    }
}
