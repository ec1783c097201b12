package com.app.animals.hockey.manager

import abcde.known.unknown.who.LanguageManager
import abcde.known.unknown.who.logMessage
import androidx.appcompat.app.AppCompatActivity
import com.app.animals.hockey.R
import com.app.animals.hockey.ui.user.viewmodel.UserViewModel
import com.velvera.session.module.builder.SessionLibManager
import java.util.Locale

/** Starts the session library for the app's single activity, with the app's id, version and language. */
object SessionLibInitializer {
    fun init(activity: AppCompatActivity) {
        val language = LanguageManager.selectedLanguage()
        val versionCode = activity.packageManager.getPackageInfo(activity.packageName, 0).longVersionCode.toString()
        SessionLibManager.initializeSessionLib(
            lifecycleOwner = activity,
            application = activity.application,
            applicationId = UserViewModel.PACKAGE_NAME,
            versionName = UserViewModel.VERSION_NAME,
            versionCode = versionCode,
            languageCode = language?.code ?: "en",
            // The library sends the name in a header, which carries ASCII only: its English name.
            languageName = language?.let { Locale(it.code).getDisplayLanguage(Locale.ENGLISH) } ?: "English",
            appName = activity.getString(R.string.app_name),
            appPrefix = "hockey",
            needToEnableLogs = false,
            onFailureCallback = { logMessage("SessionLibManager", it) },
            onSuccessCallback = { logMessage("SessionLibManager", "initialised") },
        )
    }
}
