/*
 * Exercises the SDK's HTTP transport against a MockWebServer on the loopback address. Each test
 * builds a Transport from the context, a session id supplier and a base URL ending in "/sdk/", so
 * endpoint paths resolve under it. The tests check the common query parameters and User-Agent on
 * SDK calls. They also check that a URL outside the base path gets no such parameters and that a
 * custom interceptor sees every call. Other tests cover how the offer wall URL is built, the
 * advertising id kept across AdTracking instances, and connectivity callbacks driven by
 * broadcasts.
 */
package com.seldara.android.internal.transport

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.webkit.WebSettings
import com.seldara.android.internal.tracking.AdTracking
import okhttp3.Interceptor
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkInfo
import java.net.InetAddress

/** The offer-wall SDK's transport against a local server on 127.0.0.1. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TransportTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    private lateinit var baseUrl: String
    private lateinit var transport: Transport

    @Before
    fun start() {
        // Port 0 lets the system pick a free port, which server.url then reports.
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        baseUrl = server.url("/sdk/").toString()
        // The supplier always returns "session-7", which the app_session_id checks expect.
        transport = Transport(context, { "session-7" }, baseUrl)
    }

    @After
    fun stop() = server.shutdown()

    @Test
    fun sdkCallsCarryTheCommonParametersAndUserAgent() {
        server.enqueue(MockResponse().setBody("""{"data":[{},{}],"status":"ok"}"""))
        // Set first and then added to, so both fields must appear on the request.
        transport.setOptionalFields(mapOf("placement" to "home"))
        transport.addOptionalFields(mapOf("level" to "3"))
        // The two flags map to the standard and rewarded parameters, as the expected values below
        // show.
        val response = transport.getRetrofitService().getAds(true, false).execute().body()!!
        assertEquals(2, response.data.size)
        assertEquals("ok", response.status)

        val url = server.takeRequest().requestUrl!!
        assertEquals("/sdk/cache", url.encodedPath)
        val expected = mapOf("standard" to "true", "rewarded" to "false", "ad_tracking_enabled" to "false",
            "platform" to "Android", "sdk_type" to "Android", "sdk_version" to "3.3.24", "pkg_id" to context.packageName,
            "app_session_id" to "session-7", "placement" to "home", "level" to "3",
            "seldara_uid" to AdTracking(context).seldaRaAdvertisingId)
        // The parameter name is the assertion message, so a failure names the missing field.
        expected.forEach { (name, value) -> assertEquals(name, value, url.queryParameter(name)) }
        // No gaid is sent, and the last test shows Google ad tracking as off with no Google id.
        assertNull(url.queryParameter("gaid"))
        server.enqueue(MockResponse())
        transport.getRetrofitService().trackOfferWallOpen().execute()
        // The User-Agent header must equal WebView's default user agent.
        assertEquals(WebSettings.getDefaultUserAgent(context), server.takeRequest().getHeader("User-Agent"))
    }

    @Test
    fun otherHostsGetNoParametersAndTheTrafficInterceptorSeesEveryCall() {
        val seen = mutableListOf<String>()
        transport.setHttpInterceptor(object : Interceptor {
            // Records each path before passing the request on, so the list keeps the order of
            // calls.
            override fun intercept(chain: Interceptor.Chain) = chain.request().also { seen += it.url.encodedPath }.let(chain::proceed)
        })
        server.enqueue(MockResponse().setBody("file"))
        server.enqueue(MockResponse())
        val other = server.url("/cdn/video.mp4").toString()
        assertEquals("file", transport.getRetrofitService().downloadFile(other).execute().body()!!.string())
        // The download URL lies outside the base path and carries no session parameter.
        assertNull(server.takeRequest().requestUrl!!.queryParameter("app_session_id"))
        transport.getRetrofitService().logAdClick(42).execute()
        // The click id is sent as the cid query parameter, here "42".
        assertEquals("42", server.takeRequest().requestUrl!!.queryParameter("cid"))
        assertEquals(listOf("/cdn/video.mp4", "/sdk/click"), seen)
    }

    @Test
    fun offerWallUrlStartsWithSaltAndLocation() {
        val url = transport.getOfferWallUrl("acc-1")
        // The URL must start with the base URL, the wall path, then salt, location and the
        // tracking flag in this order. The session id may appear anywhere after them.
        assertTrue(url, url.startsWith("${baseUrl}wall?salt=acc-1&location=sdk&ad_tracking_enabled=false"))
        assertTrue(url.contains("app_session_id=session-7"))
        assertEquals(baseUrl, transport.baseUrl)
    }

    @Test
    fun advertisingIdIsChosenOnceAndKept() {
        val id = AdTracking(context).seldaRaAdvertisingId
        // Fails if the id consists only of dashes and zeros.
        assertTrue(id.replace("-", "").replace("0", "").isNotEmpty())
        // A second instance must return the same id, so the id is kept rather than made anew.
        assertEquals(id, AdTracking(context).seldaRaAdvertisingId)
        assertFalse(AdTracking(context).isGoogleAdTrackingEnabled)
        assertNull(AdTracking(context).googleAdvertisingId)
    }

    @Test
    @Suppress("DEPRECATION")
    fun internetCallbacksFollowConnectivityBroadcasts() {
        val internet = Internet.get(context)
        val events = mutableListOf<Boolean>()
        val callback = object : Internet.ConnectivityCallback {
            override fun onInternetConnected() { events += true }
            override fun onInternetDisconnected() { events += false }
        }
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        fun broadcast(info: NetworkInfo?) {
            val intent = Intent(ConnectivityManager.CONNECTIVITY_ACTION)
            if (info != null) intent.putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, info)
            context.sendBroadcast(intent)
            // Idling the main looper delivers the broadcast before the next one is sent.
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Wi-Fi goes down while mobile data stays the active, connected network.
        val wifiDown = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED)
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifiDown)
        internet.addConnectivityCallback(callback)
        broadcast(cm.activeNetworkInfo)
        broadcast(wifiDown)
        // A broadcast without network info yields a disconnect event.
        broadcast(null)
        internet.removeConnectivityCallback(callback)
        // Sent after the callback is removed, so it adds no event.
        broadcast(cm.activeNetworkInfo)
        // The active network gives true, the Wi-Fi loss still gives true, and the broadcast
        // without info gives false.
        assertEquals(listOf(true, true, false), events)
        assertTrue(internet.isConnected)
    }
}
