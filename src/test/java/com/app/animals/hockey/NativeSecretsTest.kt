/*
 * Checks that the whitelist fetch writes the server's answer into whitelist.txt, makes no second
 * request once it has completed, and sends the stable device id. It also checks that this id is
 * the hash code of the joined Build fields.
 */
package com.app.animals.hockey

import android.os.Build
import com.app.animals.hockey.application.Controller
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class NativeSecretsTest {
    companion object {
        /**
         * Touching the lazy server starts it and sets its system properties before any test uses
         * NativeSecrets.
         */
        @BeforeClass @JvmStatic fun backend() { TestBackend.server }
    }

    @Test
    fun whitelistIsFetchedOnceAndStored() {
        // Resets the private completion flag by reflection, so the fetch runs again even if an
        // earlier test in this process completed it.
        NativeSecrets::class.java.getDeclaredField("isFetchCompleted").apply { isAccessible = true }.setBoolean(NativeSecrets, false)
        val file = File(Controller.instance.filesDir, "whitelist.txt")
        file.delete()
        NativeSecrets.fetchAndStoreWhitelist()
        TestBackend.awaitUntil { file.exists() }
        assertEquals("test-device-1\nneedToUseEncrypt=true", file.readText())
        val calls = TestBackend.server.received.count { it.first == "whitelist" }
        NativeSecrets.fetchAndStoreWhitelist()
        // A fixed wait, because a request that must not happen gives nothing to await.
        Thread.sleep(200)
        assertEquals(calls, TestBackend.server.received.count { it.first == "whitelist" })
        val sent = TestBackend.server.received.last { it.first == "whitelist" }.second.asJsonObject
        assertEquals(NativeSecrets.generateStableDeviceId(), sent.get("deviceId").asString)
    }

    @Test
    fun deviceIdIsTheHashOfTheBuildFields() {
        val raw = Build.BOARD + Build.BRAND + Build.DEVICE + Build.DISPLAY + Build.HOST + Build.ID + Build.MANUFACTURER +
            Build.MODEL + Build.PRODUCT + Build.TAGS + Build.TYPE + Build.USER + Build.FINGERPRINT
        assertEquals(raw.hashCode().toString(), NativeSecrets.generateStableDeviceId())
    }
}
