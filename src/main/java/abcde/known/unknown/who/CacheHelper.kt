package abcde.known.unknown.who

import android.content.Context
import com.monetizationlib.data.Monetization

/**
 * What the session library keeps between runs: whether a session is active and its data, the
 * app-restart schedule, and whether the overlay is showing.
 */
class CacheHelper(val context: Context) {
    private val preferences = context.getSharedPreferences("session_lib_cache", Context.MODE_PRIVATE)
    private var listener: ((Boolean) -> Unit)? = null

    fun isSessionActive(): Boolean = preferences.getBoolean("session_active", false)

    fun setSessionActive(active: Boolean) = preferences.edit().putBoolean("session_active", active).apply()

    fun setSessionData(data: String?) = preferences.edit().putString("session_data", data).apply()

    /** Ads can be shown once the monetization library is running. */
    fun isAdsEnabled(): Boolean = Monetization.isInitialized()

    fun isAppRestartFlag(): Boolean = preferences.getBoolean("app_restart_flag", false)

    fun setAppRestartFlag(flag: Boolean) = preferences.edit().putBoolean("app_restart_flag", flag).apply()

    fun setAppRestartScheduled(scheduled: Boolean) = preferences.edit().putBoolean("app_restart_scheduled", scheduled).apply()

    fun getAppRestartTime(): Long? = preferences.getLong("app_restart_time", -1L).takeIf { it >= 0 }

    fun setAppRestartTime(time: Long?) = preferences.edit().putLong("app_restart_time", time ?: -1L).apply()

    fun setShowing(showing: Boolean) {
        preferences.edit().putBoolean("overlay_showing", showing).apply()
        listener?.invoke(showing)
    }

    /** Hears each change of the overlay's showing flag. */
    fun setListener(listener: ((Boolean) -> Unit)?) {
        this.listener = listener
    }

    fun isOverlayTransparent(): Boolean {
        if (SessionPreferences.instance == null) SessionPreferences.instance = SessionPreferences(context)
        return SessionPreferences.instance!!.getBoolean("show_overlay_transparent")
    }

    companion object {
        var instance: CacheHelper? = null
    }
}
