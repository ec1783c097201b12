/*
 * Wraps a private SharedPreferences file for booleans; writes go through apply, so they return at
 * once and reach disk later, while reads see the new value straight away.
 */
package abcde.known.unknown.who

import android.content.Context

/** The session library's own preferences (for example show_overlay_transparent). */
class SessionPreferences(context: Context) {
    private val preferences = context.getSharedPreferences("session_lib_preferences", Context.MODE_PRIVATE)

    fun saveBoolean(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean = preferences.getBoolean(key, defaultValue)

    companion object {
        // Null until some caller assigns it; nothing here creates it.
        var instance: SessionPreferences? = null
    }
}
