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
import com.velvera.session.module.ui.character.model.SessionLibCharacter
import com.velvera.session.module.ui.earning.state.SessionLibUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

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
    lateinit var controller: ActivityController<SessionHostActivity>

    /** The host activity, with the library initialised while it is being created (as a host's start does). */
    fun launch(onSuccess: () -> Unit = {}): SessionHostActivity {
        TestBackend.server
        WorkManagerTestInitHelper.initializeTestWorkManager(ApplicationProvider.getApplicationContext())
        if (!recording) {
            recording = true
            CoroutineScope(Dispatchers.Unconfined).launch { SessionLibManager.sessionLibUiState.collect { states += it } }
        }
        states.clear()
        controller = Robolectric.buildActivity(SessionHostActivity::class.java).create()
        initialise(controller.get(), onSuccess)
        return controller.start().postCreate(null).resume().visible().get()
    }

    /** Ends the test's host, so that its pages no longer hear the library in the next test. */
    fun finish() {
        if (this::controller.isInitialized && !controller.get().isDestroyed) controller.pause().stop().destroy()
    }

    private fun initialise(activity: SessionHostActivity, onSuccess: () -> Unit) = SessionLibManager.initializeSessionLib(
        activity, activity.application, "com.app.animals.hockey", "1.0", "7", "en", "English",
        "Animals Hockey", "hockey", nextSyncTime = 3L, needToEnableLogs = false,
        onFailureCallback = {}, onSuccessCallback = onSuccess
    )

    /** The home page, loaded and shown in the host's container. */
    fun showHome(activity: SessionHostActivity, user: SessionLibUserInfo, characters: List<SessionLibCharacter>? = null): Fragment {
        SessionLibManager.getSessionHomeFragment(activity, user, characters, baseAppLoadingView = activity.container)
        TestBackend.awaitUntil { states.any { it is SessionLibUiState.OnHomePageLoaded } }
        val fragment = states.filterIsInstance<SessionLibUiState.OnHomePageLoaded>().last().fragment!!
        activity.show(fragment)
        return fragment
    }
}
