package com.velvera.session.module

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import com.app.animals.hockey.TestBackend
import com.velvera.session.module.builder.SessionLibManager
import com.velvera.session.module.shared.model.SessionLibUserInfo
import com.velvera.session.module.ui.earning.state.SessionLibUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.robolectric.Robolectric

/** The host app's side in the session tests: an activity with a container for the library's page. */
class SessionHostActivity : AppCompatActivity() {
    lateinit var container: FrameLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(com.app.animals.hockey.R.style.Theme_App)
        super.onCreate(savedInstanceState)
        container = FrameLayout(this).apply { id = android.R.id.custom }
        setContentView(container)
    }

    fun show(fragment: Fragment) = supportFragmentManager.beginTransaction().add(container.id, fragment).commitNow()
}

/** Starts the library as a host would, against the local server, and records what it tells the host. */
object SessionHost {
    val states = mutableListOf<SessionLibUiState>()
    private var recording = false

    fun launch(): SessionHostActivity {
        TestBackend.server
        WorkManagerTestInitHelper.initializeTestWorkManager(ApplicationProvider.getApplicationContext())
        if (!recording) {
            recording = true
            CoroutineScope(Dispatchers.Unconfined).launch { SessionLibManager.sessionLibUiState.collect { states += it } }
        }
        states.clear()
        return Robolectric.buildActivity(SessionHostActivity::class.java).setup().get()
    }

    /** initializeSessionLib with the host's values; true once its success callback came. */
    fun initialise(activity: SessionHostActivity, onSuccess: () -> Unit = {}) = SessionLibManager.initializeSessionLib(
        activity, activity.application, "com.app.animals.hockey", "1.0", "7", "en", "English",
        "Animals Hockey", "hockey", nextSyncTime = 3L, needToEnableLogs = false,
        onFailureCallback = {}, onSuccessCallback = onSuccess
    )

    /** The home page, loaded and shown in the host's container. */
    fun showHome(activity: SessionHostActivity, user: SessionLibUserInfo): Fragment {
        SessionLibManager.getSessionHomeFragment(activity, user, baseAppLoadingView = activity.container)
        TestBackend.awaitUntil { states.any { it is SessionLibUiState.OnHomePageLoaded } }
        val fragment = states.filterIsInstance<SessionLibUiState.OnHomePageLoaded>().last().fragment!!
        activity.show(fragment)
        return fragment
    }
}
