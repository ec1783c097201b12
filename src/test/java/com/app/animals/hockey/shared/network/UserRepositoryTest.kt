/*
 * Checks UserRepository against the local server, and ResponseWrapper.safeApiCall on its own. The
 * first test takes one user through register, get, update, config, statistics, feedback, version
 * check, hidden login and delete. It also checks which paths the server saw encrypted. The second
 * test feeds safeApiCall fake Retrofit responses and thrown exceptions, and checks the ApiError
 * code and message that each one becomes.
 */
package com.app.animals.hockey.shared.network

import com.app.animals.hockey.TestBackend
import com.app.animals.hockey.shared.network.data.ApiResult
import com.app.animals.hockey.shared.network.data.ObjectBaseModel
import com.app.animals.hockey.shared.network.data.ResponseWrapper
import com.app.animals.hockey.shared.network.domain.UserRepository
import com.app.animals.hockey.utility.DebugOrDevModeOnException
import com.google.gson.JsonSyntaxException
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Response
import java.net.SocketTimeoutException
import javax.net.ssl.SSLHandshakeException

@RunWith(RobolectricTestRunner::class)
class UserRepositoryTest {
    companion object {
        @BeforeClass @JvmStatic fun backend() { TestBackend.server }
    }

    /**
     * Unwraps a Success and then the model's data; a Failure throws ClassCastException, which
     * fails the test.
     */
    private fun <T> ApiResult<ObjectBaseModel<T>>.data(): T = (this as ApiResult.Success).data.data!!

    @Test
    fun callsReachTheServerEncryptedAndComeBackAsResults() = runBlocking {
        val server = TestBackend.server
        val session = UserRepository.registerDevice(mapOf("deviceId" to "repo-device", "name" to "Ann")).data()
        val id = session.user!!.id!!
        assertTrue(session.token!!.isNotEmpty())
        assertEquals("Ann", UserRepository.getUser(mapOf("userId" to id)).data().name)
        assertEquals("FR", UserRepository.updateUserProfile(mapOf("userId" to id, "country" to "FR")).data().country)
        // The local server's config for this user has trigger index 3.
        assertEquals(3, UserRepository.getUserConfig(mapOf("userId" to id)).data().specialRewardTriggerIndex)
        // A spentTime of 5 on a fresh user gives a total of 5, as a Long.
        assertEquals(5L, UserRepository.getUserStatistics(mapOf("userId" to id, "spentTime" to 5)).data().totalSpentSessionTime)
        UserRepository.sendFeedback(mapOf("name" to "Ann", "email" to "a@b.co", "message" to "Nice")).data()
        assertEquals("Nice", server.feedback.last().get("message").asString)
        server.latestVersion = "1.2"
        val config = UserRepository.versionCheck(mapOf("versionName" to "1.1")).data()
        // Version 1.1 against latest 1.2 is an update, but not a forced one.
        assertTrue(config.hasUpdate && !config.isForceUpdate)
        assertEquals("Signed in as $id", UserRepository.hiddenLogin(mapOf("userId" to id)).data().message)
        // hiddenLogin reaches the server unencrypted while getUser is encrypted.
        assertTrue("general/hiddenLogin" !in server.encrypted && "app/getUser" in server.encrypted)
        assertEquals("Your account has been deleted", UserRepository.deleteUser(mapOf("userId" to id)).data().message)
    }

    /**
     * An empty subclass that gives access to safeApiCall.
     */
    private val wrapper = object : ResponseWrapper() {}

    /**
     * Runs one call through safeApiCall and returns its error; a Success fails the cast.
     */
    private fun failure(call: suspend () -> Response<ObjectBaseModel<String>>) =
        (runBlocking { wrapper.safeApiCall(call) } as ApiResult.Failure).error

    @Test
    fun errorsMapToCodesAndTexts() {
        val body = "{}".toResponseBody()
        assertEquals(401 to "Your session has expired. Please sign in again.", failure { Response.error(401, body) }.let { it.code to it.message })
        assertEquals("You are not allowed to do this.", failure { Response.error(403, body) }.message)
        assertEquals("The server ran into a problem. Please try again later.", failure { Response.error(500, body) }.message)
        // A 204 with a null body is a failure with code 204.
        assertEquals(204, failure { Response.success<ObjectBaseModel<String>>(204, null as ObjectBaseModel<String>?) }.code)
        val refused = ObjectBaseModel("x").apply { code = 422; message = "Refused" }
        // A 2xx whose body code is 422 still fails, and is reported as 400 with the body's
        // message.
        assertEquals(400 to "Refused", failure { Response.success(refused) }.let { it.code to it.message })
        // A timeout is reported as 400.
        assertEquals(400 to "The server took too long to answer. Please try again.", failure { throw SocketTimeoutException() }.let { it.code to it.message })
        assertEquals(404, failure { throw HttpException(Response.error<String>(404, body)) }.code)
        assertEquals("Check back later", failure { throw JsonSyntaxException("bad") }.message)
        // Both an SSL handshake failure and the debug or dev mode exception map to 499.
        assertEquals(499 to "A secure connection to the server could not be made.", failure { throw SSLHandshakeException("x") }.let { it.code to it.message })
        assertEquals(499, failure { throw DebugOrDevModeOnException() }.code)
        // A body code of 200 gives a Success carrying the body's data.
        val ok = runBlocking { wrapper.safeApiCall { Response.success(ObjectBaseModel("y").apply { code = 200 }) } }
        assertEquals("y", (ok as ApiResult.Success).data.data)
    }
}
