package com.app.animals.hockey.ui.home

import abcde.known.unknown.who.UserSession
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import com.app.animals.hockey.R
import com.app.animals.hockey.TestBackend
import com.app.animals.hockey.TestBackend.awaitUntil
import com.app.animals.hockey.shared.model.User
import com.velvera.session.module.builder.SessionLibManager
import com.velvera.session.module.shared.model.SessionLibAdditionalEarning
import com.velvera.session.module.ui.earning.state.SessionLibUiState
import com.velvera.session.module.ui.home.SessionLibHomeFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The app's navigation graph, started on home, in a host that starts the session library as the app does. */
class HomeHostActivity : AppCompatActivity() {
    lateinit var host: NavHostFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.Theme_App)
        super.onCreate(savedInstanceState)
        SessionLibManager.initializeSessionLib(
            this, application, "com.app.animals.hockey", "1.0", "1", "en", "English", "Animals Hockey", "hockey",
            needToEnableLogs = false, onFailureCallback = {}, onSuccessCallback = {}
        )
        setContentView(FragmentContainerView(this).apply { id = R.id.nav_host_fragment })
        host = NavHostFragment()
        supportFragmentManager.beginTransaction().add(R.id.nav_host_fragment, host).setPrimaryNavigationFragment(host).commitNow()
        host.navController.graph = host.navController.navInflater.inflate(R.navigation.nav_graph).apply { setStartDestination(R.id.homeFragment) }
    }
}

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    @Test
    fun homeShowsTheSessionPageTakesItsBalancesAndOpensTheGame() {
        TestBackend.server
        WorkManagerTestInitHelper.initializeTestWorkManager(ApplicationProvider.getApplicationContext())
        UserSession.user = User(id = "home-user", country = "DE")
        val activity = Robolectric.buildActivity(HomeHostActivity::class.java).setup().get()
        val home = activity.host.childFragmentManager.primaryNavigationFragment as HomeFragment
        awaitUntil { home.childFragmentManager.findFragmentById(R.id.childFragmentContainer) is SessionLibHomeFragment }
        val page = home.childFragmentManager.findFragmentById(R.id.childFragmentContainer)!!

        SessionLibManager.sessionLibUiStateObserver.tryEmit(
            SessionLibUiState.OnEarnedAdditionalReward(SessionLibAdditionalEarning(credits = 1234.0, userBalance = 1.234, userBalanceDouble = 1.234))
        )
        awaitUntil { UserSession.user?.coinBalance == 1234.0 }
        assertEquals(1.234f, UserSession.user!!.userBalance)

        Thread.sleep(650)
        page.requireView().findViewById<View>(com.velvera.session.module.R.id.buttonStartSession)!!.performClick()
        awaitUntil { activity.host.navController.currentDestination?.id == R.id.gameFragment }
    }
}
