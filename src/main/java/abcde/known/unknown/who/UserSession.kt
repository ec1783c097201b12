/*
 * Keeps the signed-in user, the token, the configs and small flags in the private user_session
 * preferences file, and every accessor re-reads that file, so nothing but the network state is
 * held in memory. Objects go through read and write as Gson JSON strings, so user, config and
 * appConfig share one storage path. The counter and the rating and feedback flags are plain
 * preference entries.
 */
package abcde.known.unknown.who

import android.content.Context
import android.content.SharedPreferences
import androidx.databinding.ObservableField
import com.app.animals.hockey.NativeSecrets
import com.app.animals.hockey.application.Controller
import com.app.animals.hockey.manager.NetworkManager
import com.app.animals.hockey.shared.model.AppConfig
import com.app.animals.hockey.shared.model.User
import com.app.animals.hockey.shared.model.UserConfig
import com.google.gson.Gson
import com.velvera.session.module.shared.model.SessionLibUserInfo
import java.io.File

/**
 * The signed-in user, their token and configs, and the rating and reward flags, kept in shared
 * preferences so they survive restarts.
 */
object UserSession {
    private val gson = Gson()
    /**
     * A getter, so Controller.context must be set before first use, and each access asks for the
     * preferences again.
     */
    private val prefs: SharedPreferences
        get() = Controller.context.getSharedPreferences("user_session", Context.MODE_PRIVATE)
    private val networkState = ObservableField(NetworkManager.NetworkState.DETECTING)

    var user: User?
        get() = read("user", User::class.java)
        set(value) = write("user", value)

    var token: String?
        get() = prefs.getString("token", null)
        set(value) = prefs.edit().putString("token", value).apply()

    fun user(): User? = user

    fun currentUser(): User? = user

    fun saveUser(user: User?) {
        this.user = user
    }

    /**
     * True only when a user is stored and its id is neither null nor empty, so a stored user with
     * an empty id counts as logged out.
     */
    fun isLoggedIn(): Boolean = !user?.id.isNullOrEmpty()

    /**
     * A test device: this device's id is one of the whitelisted ones in the whitelist file.
     */
    fun isTestUser(): Boolean {
        val file = File(Controller.context.filesDir, "whitelist.txt")
        // Lines are compared whole and exactly, so a line with extra spaces does not match; a
        // missing file gives false without reading anything.
        return file.exists() && file.readLines().contains(NativeSecrets.generateStableDeviceId())
    }

    fun isPaired(): Boolean = user?.isPaired == true

    fun getConfig(): UserConfig? = read("config", UserConfig::class.java)

    fun saveConfig(config: UserConfig?) = write("config", config)

    fun appConfig(): AppConfig? = read("appConfig", AppConfig::class.java)

    fun saveAppConfig(config: AppConfig?) = write("appConfig", config)

    fun getSessionLibUserInfo(): SessionLibUserInfo? = user?.let {
        SessionLibUserInfo(userId = it.id, userName = it.name, email = it.email, showCycleAds = it.showCycleAds)
    }

    fun networkState(): ObservableField<NetworkManager.NetworkState> = networkState

    fun getRewardCounter(): Int = prefs.getInt("rewardCounter", 0)

    fun updateRewardCounter(update: (Int) -> Int) {
        // Passes the current count (0 when none is stored) to update and stores its result, e.g.
        // update { it + 1 } turns a stored 4 into 5.
        prefs.edit().putInt("rewardCounter", update(getRewardCounter())).apply()
    }

    /**
     * Rating stays pending (not yet rated) until [setRatingPending] clears it.
     */
    fun hasRated(): Boolean = !prefs.getBoolean("ratingPending", true)

    fun setRatingPending(pending: Boolean) = prefs.edit().putBoolean("ratingPending", pending).apply()

    fun hasGivenFeedback(): Boolean = prefs.getBoolean("feedbackDone", false)

    fun setFeedbackDone(done: Boolean) = prefs.edit().putBoolean("feedbackDone", done).apply()

    /**
     * Forgets the user and the token.
     */
    fun logout() {
        prefs.edit().remove("user").remove("token").apply()
    }

    /**
     * Forgets everything stored.
     */
    fun clear() {
        // Also wipes the reward counter and the rating and feedback flags, so afterwards hasRated
        // is false and getRewardCounter returns 0.
        prefs.edit().clear().apply()
    }

    private fun <T> read(key: String, type: Class<T>): T? =
        prefs.getString(key, null)?.let { gson.fromJson(it, type) }

    private fun write(key: String, value: Any?) {
        // A null value puts a null string, which SharedPreferences treats as removing the key, so
        // read then returns null.
        prefs.edit().putString(key, value?.let { gson.toJson(it) }).apply()
    }
}
