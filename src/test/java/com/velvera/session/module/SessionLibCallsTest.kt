/*
 * Calls SessionLibManager's public entry points from a running host and checks where each one
 * lands. The results show up as state events in SessionHost.states, as counters and states in the
 * Monetization library, and as headers recorded by the local server. A second test reads the
 * headers of the fetchDoubleRevenueConfig request. It then passes error responses and thrown
 * exceptions through EarningRepository.safeApiCall and checks the code and message each one
 * yields.
 */
package com.velvera.session.module

import android.content.Intent
import com.app.animals.hockey.TestBackend
import com.app.animals.hockey.TestBackend.awaitUntil
import com.monetizationlib.data.Monetization
import com.monetizationlib.data.ads.LibFaceTecStates
import com.velvera.session.module.builder.SessionLibManager
import com.velvera.session.module.shared.model.SessionLibUserInfo
import com.velvera.session.module.shared.network.data.BaseApiResponse
import com.velvera.session.module.ui.earning.domain.EarningRepository
import com.velvera.session.module.ui.doublerevenue.DoubleRevenueBottomSheet
import com.velvera.session.module.ui.earning.state.SessionLibUiState
import com.velvera.session.module.ui.earning.viewmodel.SessionLibEarningViewModel
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Response
import java.io.IOException
import javax.net.ssl.SSLHandshakeException

@RunWith(RobolectricTestRunner::class)
class SessionLibCallsTest {
    @After
    fun endHost() = SessionHost.finish()

    @Test
    fun publicCallsReachTheLibraryAndTheMonetizationLibrary() {
        val activity = SessionHost.launch()
        val home = SessionHost.showHome(activity, SessionLibUserInfo(userId = "calls-user"))
        // Waits for the base instance's pendingState before using the calls below.
        awaitUntil { SessionLibManager.sessionLibBaseInstance?.pendingState != null }
        assertTrue(SessionLibManager.isAppInForeground())
        assertSame(activity, SessionLibManager.foregroundActivity)

        // onNewIntent must replace the value of my_request_key and open the features sheet on the
        // home fragment. The sheet is dismissed afterwards so it does not affect the later steps.
        val intent = Intent().putExtra("my_request_key", "open_double_revenue_feature")
        SessionLibManager.onNewIntent(intent)
        assertEquals("", intent.getStringExtra("my_request_key"))
        awaitUntil { home.childFragmentManager.fragments.any { it is DoubleRevenueBottomSheet } }
        (home.childFragmentManager.fragments.single { it is DoubleRevenueBottomSheet } as DoubleRevenueBottomSheet).dismiss()

        // debuggerOpened is a counter, so comparing it with the value read beforehand keeps the
        // check independent of earlier tests.
        val opened = Monetization.debuggerOpened
        SessionLibManager.openDebuggerOption()
        assertEquals(opened + 1, Monetization.debuggerOpened)
        // Passing false must drive Monetization's faceTecState to FAILED.
        SessionLibManager.updateFaceTecStatus(false)
        awaitUntil { Monetization.faceTecState == LibFaceTecStates.FAILED }
        SessionLibManager.openDownloadFeature()
        awaitUntil { SessionHost.states.any { it is SessionLibUiState.OnUpdateUserEarningInfo } }

        // The character id ends up on SessionLibEarningViewModel, which is read through the class
        // itself.
        SessionLibManager.startSessionFromChildApp("child-character")
        awaitUntil { SessionHost.states.any { it is SessionLibUiState.OnSessionGameStart } }
        assertEquals("child-character", SessionLibEarningViewModel.characterId)

        // After the locale changes, later fetchDoubleRevenueConfig requests must carry the
        // language header French.
        SessionLibManager.updateSessionLibLocal("fr", "French", activity.container)
        awaitUntil { TestBackend.server.headers.any { it.first == "app/fetchDoubleRevenueConfig" && header(it.second, "language") == "French" } }
    }

    /**
     * Looks up a header name case-insensitively, since HTTP header names ignore case; returns null
     * when the header is absent.
     */
    private fun header(headers: Map<String, String>, name: String) = headers.entries.firstOrNull { it.key.equals(name, true) }?.value

    @Test
    fun clientSendsTheHostsHeadersAndMapsErrors() {
        val activity = SessionHost.launch()
        SessionHost.showHome(activity, SessionLibUserInfo(userId = "headers-user"))
        awaitUntil { TestBackend.server.headers.any { it.first == "app/fetchDoubleRevenueConfig" } }
        val sent = TestBackend.server.headers.last { it.first == "app/fetchDoubleRevenueConfig" }.second
        // version "1.0", versionCode "7" and the package name come from the values that
        // SessionHost.initialise passes. currency and isFakeUser are not among those values.
        assertEquals("USD", header(sent, "currency"))
        assertEquals("1.0", header(sent, "version"))
        assertEquals("7", header(sent, "versionCode"))
        assertEquals("com.app.animals.hockey", header(sent, "packageName"))
        assertEquals("false", header(sent, "isFakeUser"))

        // safeApiCall wraps a suspend block that returns a Retrofit Response. Error responses keep
        // their status and take their message from string resources: 503 gives R.string.z and 403
        // gives R.string.s.
        val calls = EarningRepository.INSTANCE
        val unavailable = runBlocking { calls.safeApiCall<Any> { Response.error(503, "".toResponseBody()) } }
        assertEquals(503 to activity.getString(R.string.z), unavailable.code to unavailable.message)
        val forbidden = runBlocking { calls.safeApiCall<Any> { Response.error(403, "".toResponseBody()) } }
        assertEquals(activity.getString(R.string.s), forbidden.message)
        // Thrown exceptions are turned into codes instead: an SSL handshake failure yields 499 and
        // a plain IOException yields 400.
        val tls: BaseApiResponse<Any> = runBlocking { calls.safeApiCall { throw SSLHandshakeException("bad certificate") } }
        assertEquals(499, tls.code)
        val offline: BaseApiResponse<Any> = runBlocking { calls.safeApiCall { throw IOException("offline") } }
        assertEquals(400, offline.code)
    }
}
