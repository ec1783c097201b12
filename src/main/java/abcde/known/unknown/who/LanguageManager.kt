package abcde.known.unknown.who

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import com.app.animals.hockey.application.Controller
import com.app.animals.hockey.ui.language.model.Language
import com.google.gson.Gson

/** The language the user picked, stored and applied to the app. */
object LanguageManager {
    private val prefs get() = Controller.context.getSharedPreferences("language", Context.MODE_PRIVATE)

    /** Applies the stored language, if one was picked and it is not applied already. */
    fun initialize() {
        val language = selectedLanguage() ?: return
        val locales = LocaleListCompat.forLanguageTags(language.code)
        if (AppCompatDelegate.getApplicationLocales() != locales) AppCompatDelegate.setApplicationLocales(locales)
    }

    fun selectedLanguage(): Language? =
        prefs.getString("selected", null)?.let { Gson().fromJson(it, Language::class.java) }

    fun saveLanguage(language: Language) {
        prefs.edit().putString("selected", Gson().toJson(language)).apply()
    }
}
