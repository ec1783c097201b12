/*
 * Plays a full game session inside a minimal navigation host and checks the whole flow.
 * GameHostActivity builds a graph whose start page is a plain Fragment, so navigating to the game
 * and later leaving it can be seen as a change of destination id. The test stores a user with a
 * coin balance on the test backend and points both the app session and the session library at that
 * id. It then scores a hit, pauses and resumes through the back dialog, and ends the game. Finally
 * it checks that the ended session's earnings are shown and that leaving returns to the start
 * page.
 */
package com.app.animals.hockey.ui.session

import abcde.known.unknown.who.UserSession
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import com.app.animals.hockey.R
import com.app.animals.hockey.TestBackend
import com.app.animals.hockey.TestBackend.awaitUntil
import com.app.animals.hockey.shared.model.User
import com.app.animals.hockey.ui.session.gameView.GameView
import com.app.animals.hockey.ui.session.gameView.gameUtils.GameStatus
import com.app.animals.hockey.databinding.FragmentGameBinding
import com.velvera.session.module.builder.SessionLibManager
import com.velvera.session.module.shared.model.SessionLibUserInfo
import localserver.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A host whose navigation graph starts on a blank page and holds the game. */
class GameHostActivity : AppCompatActivity() {
    /**
     * Set in onCreate and read by the test to reach the NavController and its child fragments.
     */
    lateinit var host: NavHostFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is applied before super.onCreate so the fragments created later inflate with
        // it.
        setTheme(R.style.Theme_App)
        super.onCreate(savedInstanceState)
        setContentView(FragmentContainerView(this).apply { id = R.id.nav_host_fragment })
        host = NavHostFragment()
        // commitNow attaches the host at once, so its navController exists for the graph setup
        // that follows. Making it the primary navigation fragment lets it take back presses.
        supportFragmentManager.beginTransaction().add(R.id.nav_host_fragment, host).setPrimaryNavigationFragment(host).commitNow()
        val provider = host.navController.navigatorProvider
        val fragments = provider.getNavigator(FragmentNavigator::class.java)
        host.navController.graph = NavGraph(provider.getNavigator(NavGraphNavigator::class.java)).apply {
            id = 1
            addDestination(FragmentNavigator.Destination(fragments).apply { id = 2; setClassName(Fragment::class.java.name) })
            addDestination(FragmentNavigator.Destination(fragments).apply { id = R.id.gameFragment; setClassName(GameFragment::class.java.name) })
            // Destination 2 is the blank start page; the test's last step waits for the controller
            // to return to this id.
            setStartDestination(2)
        }
    }
}

@RunWith(RobolectricTestRunner::class)
class GameFragmentTest {
    @Test
    fun gamePlaysWhileTheSessionRunsAndLeavingShowsTheEarnings() {
        // Read only for the side effect of touching the shared test backend before the setup
        // below.
        TestBackend.server
        WorkManagerTestInitHelper.initializeTestWorkManager(ApplicationProvider.getApplicationContext())
        // The stored user starts with a balance of 2000.0 coins, which the earnings check later
        // reads back.
        TestBackend.server.users["gamer"] = LocalServer.StoredUser("gamer", null, null, null, null, coinBalance = 2000.0)
        // The same id is given to the app session and the session library so both sides refer to
        // the stored user.
        UserSession.user = User(id = "gamer")
        SessionLibManager.baseAppUserInfo = SessionLibUserInfo(userId = "gamer")
        val activity = Robolectric.buildActivity(GameHostActivity::class.java).setup().get()
        activity.host.navController.navigate(R.id.gameFragment)
        // Navigation completes asynchronously, so the test polls until the game fragment is the
        // primary child.
        awaitUntil { activity.host.childFragmentManager.primaryNavigationFragment is GameFragment }
        val game = activity.host.childFragmentManager.primaryNavigationFragment as GameFragment
        val binding = game.mBinding as FragmentGameBinding
        val view = binding.gameContainer.getChildAt(0) as GameView
        // The game must have finished loading and be running before pucks can be hit.
        awaitUntil { !view.loading && view.status == GameStatus.RUNNING }
        awaitUntil { view.pucks.isNotEmpty() }
        val puck = view.pucks.first()
        // Hitting at a puck's own coordinates must count as a hit and raise the score from 0 to 1.
        assertTrue(view.hit(puck.x, puck.y))
        assertEquals(1, view.score)

        // A system back press pauses the game and opens the dialog, and closing that dialog
        // resumes play.
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(GameStatus.PAUSED, view.status)
        assertEquals(View.VISIBLE, binding.dialogLayout.root.visibility)
        binding.dialogLayout.buttonDialogClose.performClick()
        assertEquals(GameStatus.RUNNING, view.status)

        Thread.sleep(650)
        // Advances the main looper by two seconds of simulated time so running game work is
        // processed.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        // The toolbar back button opens the dialog, and its positive button ends the game.
        binding.toolBar.backButton.performClick()
        binding.dialogLayout.buttonDialogPositive.performClick()
        assertEquals(GameStatus.ENDED, view.status)
        // The newest backend session for this user is the one just ended.
        val session = TestBackend.server.sessionBackend.sessions.values.last { it.userId == "gamer" }
        awaitUntil { session.ended && binding.dialogLayout.txtDialogEarning.text.isNotEmpty() }
        assertEquals(activity.getString(R.string.v0), binding.dialogLayout.txtDialogTitle.text.toString())
        // Earnings are the server balance divided by 1000 with two decimals; a balance of 2500.0
        // would show "$2.50".
        assertEquals("$%.2f".format(TestBackend.server.users["gamer"]!!.coinBalance / 1000), binding.dialogLayout.txtDialogEarning.text.toString())
        // The client's copy of the balance must match the server's within 1e-9.
        assertEquals(TestBackend.server.users["gamer"]!!.coinBalance, UserSession.user!!.coinBalance, 1e-9)
        Thread.sleep(650)
        binding.dialogLayout.buttonDialogPositive.performClick()
        // A second positive click leaves the game, and the controller falls back to start
        // destination 2.
        awaitUntil { activity.host.navController.currentDestination!!.id == 2 }
    }
}
