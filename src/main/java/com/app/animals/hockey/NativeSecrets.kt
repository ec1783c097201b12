package com.app.animals.hockey

import android.content.Context
import android.os.Build

import androidx.annotation.Keep

import com.app.animals.hockey.application.Controller
import com.app.animals.hockey.shared.base.viewbase.AdvancedBaseActivity

import java.io.File
import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

import org.json.JSONArray
import org.json.JSONObject

@Keep
object NativeSecrets {
    /**
     * Set only after the whitelist file is written. Once it is true, later calls return without
     * sending a request.
     */
    private var isFetchCompleted = false
    /**
     * Blocks a second request while one is in flight. Every failure path clears it so that a later
     * call can retry.
     */
    private var isFetching = false
    @JvmStatic
    fun onTamperingDetected() {
        // If the current activity is null or is not an AdvancedBaseActivity, this does nothing.
        Controller.currentActivity.let { curr->
            if (curr is AdvancedBaseActivity<*, *, *, *>) {
                // The activity callback is posted to the UI thread, so callers may invoke this
                // from any thread.
                curr.runOnUiThread {
                    curr.onTamperingDetected()
                }
            }
        }
    }

    @JvmStatic
    @Synchronized
    fun fetchAndStoreWhitelist() {
        if (isFetchCompleted) {
            return
        }
        if (isFetching) return
        isFetching = true

        try {
            val client = OkHttpClient()

            val postData = JSONObject().apply {
                put("packageName", "com.app.animals.hockey.game")
                put("deviceId", generateStableDeviceId())
                put("versionName", "1.0")
            }

            val requestBody = postData
                .toString()
                .toRequestBody("application/json".toMediaType())

            val request = Request.Builder()
                .url(getDeviceWhiteList())
                .post(requestBody)
                .build()

            client.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    isFetching = false
                }

                override fun onResponse(call: Call, response: Response) {
                    isFetching = false
                    if (response.isSuccessful) {
                        try {
                            // A missing body becomes an empty string, which JSONObject rejects, so
                            // the stored file is left unchanged.
                            val json = response.body?.string().orEmpty()
                            val jsonObject = JSONObject(json)
                            val resultObj = jsonObject.getJSONObject("result")
                            val devicesArray = resultObj.optJSONArray("devices") ?: JSONArray()
                            // If the flag is absent, it counts as true.
                            val needToUseEncrypt = resultObj.optBoolean("needToUseEncrypt", true)

                            val deviceList = mutableListOf<String>()
                            for (i in 0 until devicesArray.length()) {
                                deviceList.add(devicesArray.getString(i))
                            }

                            // One device id per line, followed by the encryption flag
                            val file = File(Controller.instance.filesDir, "whitelist.txt")
                            // Devices ["a","b"] with the flag false give
                            // "a\nb\nneedToUseEncrypt=false". An empty list gives a leading blank
                            // line.
                            val content =
                                deviceList.joinToString("\n") + "\nneedToUseEncrypt=$needToUseEncrypt"
                            // Replaces any earlier whitelist file.
                            file.writeText(content)

                            isFetchCompleted = true
                        } catch (e: Exception) {
                            // Malformed responses leave the stored whitelist untouched
                        }
                    } else {
                        // The unread body is closed, so the connection is released.
                        response.close()
                    }
                }
            })

        } catch (e: Exception) {
            isFetching = false
        }
    }
    @JvmStatic
    fun generateStableDeviceId(): String {
        val raw = Build.BOARD +
                Build.BRAND +
                Build.DEVICE +
                Build.DISPLAY +
                Build.HOST +
                Build.ID +
                Build.MANUFACTURER +
                Build.MODEL +
                Build.PRODUCT +
                Build.TAGS +
                Build.TYPE +
                Build.USER +
                Build.FINGERPRINT

        // String.hashCode yields an Int, so the id may be negative, for example "-1234567890". Any
        // change in these build fields gives a different id.
        return raw.hashCode().toString()
    }

    // Native method declarations
    external fun isDeviceRooted(context: Context = Controller.instance): Boolean
    external fun isAdbOrDevModeEnabled(
        context: Context,
        deviceId: String?
    ): Boolean

    external fun isFridaRunning(context: Context = Controller.instance): Boolean
    external fun isDebuggerAttached(context: Context = Controller.instance): Boolean

    external fun getServerUrl(context: Context = Controller.instance): String
    external fun getNotificationUrl(context: Context = Controller.instance): String
    external fun getGeneralUrl(context: Context = Controller.instance): String
    /**
     * The default context reads Controller.instance, which throws until Controller.onCreate has
     * set it.
     */
    external fun getDeviceWhiteList(context: Context = Controller.instance): String
    external fun getDecryptKey(context: Context = Controller.instance): String

    /**
     * Runs on first access to NativeSecrets, so the library is loaded before any external function
     * is called.
     */
    init {
        System.loadLibrary("secureapi")
    }
}
