/*
 * Gives NavigationBaseActivity a host with a hand-built navigation graph and checks its helpers.
 * Opening Settings and Withdraw moves the controller to settingsFragment and paymentFragment. The
 * privacy and terms links start a VIEW intent only when the saved config holds a non-empty URL.
 * The graph is built in initUI, so it exists as soon as setup() returns.
 */
package com.app.animals.hockey.shared.base

import abcde.known.unknown.who.LoadingViewBinding
import abcde.known.unknown.who.UserSession
import android.content.Intent
import android.os.Looper
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.findNavController
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import com.app.animals.hockey.R
import com.app.animals.hockey.shared.base.activitybase.NavigationBaseActivity
import com.app.animals.hockey.shared.model.UserConfig
import com.app.animals.hockey.ui.leaderboard.event.LeaderboardEvent
import com.app.animals.hockey.ui.leaderboard.state.LeaderboardUiState
import com.app.animals.hockey.ui.leaderboard.viewmodel.LeaderboardViewModel
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A navigation screen whose host holds a graph with the Settings and Withdraw destinations. */
class NavScreenActivity : NavigationBaseActivity<LoadingViewBinding, LeaderboardEvent, LeaderboardUiState, LeaderboardViewModel>(
    { LoadingViewBinding.inflate(it, null, false) }, LeaderboardViewModel::class.java
) {
    override fun initUI() {
        // Relies on the loading view's root being a ViewGroup, so that it can take the container.
        val root = mBinding!!.root as android.view.ViewGroup
        // -1 is MATCH_PARENT both ways; the container takes the nav_host_fragment id that
        // findNavController looks up.
        root.addView(FragmentContainerView(this).apply { id = R.id.nav_host_fragment }, FrameLayout.LayoutParams(-1, -1))
        val host = NavHostFragment()
        // The primary navigation fragment, as the app's default nav host is.
        supportFragmentManager.beginTransaction().add(R.id.nav_host_fragment, host).setPrimaryNavigationFragment(host).commitNow()
        val provider = host.navController.navigatorProvider
        val fragments = provider.getNavigator(FragmentNavigator::class.java)
        // Graph id 1 with three plain Fragment destinations: 2, the start destination, plus the
        // two ids the helpers navigate to.
        host.navController.graph = NavGraph(provider.getNavigator(NavGraphNavigator::class.java)).apply {
            id = 1
            listOf(2, R.id.settingsFragment, R.id.paymentFragment).forEach { destination ->
                addDestination(FragmentNavigator.Destination(fragments).apply { id = destination; setClassName(Fragment::class.java.name) })
            }
            setStartDestination(2)
        }
    }

    override fun initDATA() {}
    override fun render(state: LeaderboardUiState) {}
}

@RunWith(RobolectricTestRunner::class)
class NavigationBaseActivityTest {
    @Test
    fun linksAndNavigationHelpersReachTheirTargets() {
        val activity = Robolectric.buildActivity(NavScreenActivity::class.java).setup().get()
        val navController = activity.findNavController(R.id.nav_host_fragment)
        activity.openSettingsFragment()
        assertEquals(R.id.settingsFragment, navController.currentDestination!!.id)
        activity.openWithdrawFragment()
        assertEquals(R.id.paymentFragment, navController.currentDestination!!.id)

        val app = shadowOf(activity.application)
        activity.openPrivacyPolicyLink()
        // No config has been saved yet in this test, so no activity is started.
        assertNull(app.nextStartedActivity)
        UserSession.saveConfig(Gson().fromJson("""{"privacyPolicyUrl":"https://x.test/p","termsAndConditionUrl":""}""", UserConfig::class.java))
        activity.openPrivacyPolicyLink()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "https://x.test/p", opened.action to opened.dataString)
        // The saved terms URL is empty, so nothing is started.
        activity.openTermsConditionLink()
        assertNull(shadowOf(activity).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
