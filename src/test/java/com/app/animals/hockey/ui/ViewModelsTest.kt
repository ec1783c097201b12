/*
 * Runs the leaderboard and profile view models against the local server and waits on their state
 * flows. The leaderboard state splits users into a top three and the rest, with ranks. Profile
 * earnings are summed per day and per month, and an empty result ends in an ERROR state with its
 * message.
 */
package com.app.animals.hockey.ui

import abcde.known.unknown.who.UserSession
import com.app.animals.hockey.TestBackend
import com.app.animals.hockey.shared.base.AdvanceBaseViewModel.LoadingState
import com.app.animals.hockey.shared.model.User
import com.app.animals.hockey.ui.leaderboard.event.LeaderboardEvent
import com.app.animals.hockey.ui.leaderboard.viewmodel.LeaderboardViewModel
import com.app.animals.hockey.ui.profile.event.ProfileEvent
import com.app.animals.hockey.ui.profile.state.ProfileEarningState.Companion.EarningFilterType
import com.app.animals.hockey.ui.profile.viewmodel.ProfileViewModel
import localserver.LocalServer
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class ViewModelsTest {
    companion object {
        @BeforeClass @JvmStatic fun backend() { TestBackend.server }
    }

    /**
     * Stores a user with id lb-<name> and the given coins, and returns it.
     */
    private fun LocalServer.user(name: String, coins: Double) =
        LocalServer.StoredUser("lb-$name", null, name, null, null, coins).also { users[it.id] = it }

    @Test
    fun leaderboardSplitsThePodiumFromTheRest() {
        val server = TestBackend.server
        // Cleared, so only the five users below are ranked.
        server.users.clear()
        // b and c tie at 40 and both land in the top three, so d and e are ranked 4 and 5.
        listOf("a" to 50.0, "b" to 40.0, "c" to 40.0, "d" to 30.0, "e" to 10.0).forEach { (n, c) -> server.user(n, c) }
        val model = LeaderboardViewModel()
        model.getStateFlow().handleEvent(LeaderboardEvent.RequestLeaderboardUsers)
        TestBackend.awaitUntil { model.getStateFlow().value.loadingState.second == LoadingState.COMPLETED && model.getStateFlow().value.top3Users != null }
        val state = model.getStateFlow().value
        assertEquals("getOverallLeaderBoard", state.loadingState.first)
        assertEquals(listOf("lb-a", "lb-b", "lb-c"), state.top3Users!!.map { it.userId })
        assertEquals(listOf("lb-d" to 4, "lb-e" to 5), state.users!!.map { it.userId to it.rank })
    }

    @Test
    fun profileEarningsAreSummedByPeriodAndEmptyIsAnError() {
        val server = TestBackend.server
        val user = server.user("p", 0.0)
        val day = LocalDate.of(2026, 3, 4)
        server.earn(user.id, 5.0, day)
        server.earn(user.id, 2.5, day)
        server.earn(user.id, 1.0, day.minusDays(1))
        UserSession.user = User(id = user.id)
        val model = ProfileViewModel()
        model.getStateFlow().handleEvent(ProfileEvent.RequestGetEarnings(EarningFilterType.DAILY))
        // Handling the event sets PROCESSING at once, before the request finishes.
        assertEquals(LoadingState.PROCESSING, model.getStateFlow().value.loadingState.second)
        TestBackend.awaitUntil { model.getStateFlow().value.daily != null }
        // 5.0 and 2.5 on the same day sum to 7.5; the day before holds 1.0, and the newer day
        // comes first.
        assertEquals(listOf(7.5, 1.0), model.getStateFlow().value.daily!!.map { it.credits })
        model.getStateFlow().handleEvent(ProfileEvent.RequestGetEarnings(EarningFilterType.MONTHLY))
        TestBackend.awaitUntil { model.getStateFlow().value.monthly != null }
        assertEquals("2026-03", model.getStateFlow().value.monthly!!.single().period)
        // Both days fall in one month, so MONTHLY has a single entry: 5 + 2.5 + 1 = 8.5.
        assertEquals(8.5, model.getStateFlow().value.monthly!!.single().credits, 0.0)

        // A user id with no earnings must end in the error "No data available".
        UserSession.user = User(id = "nobody")
        model.getStateFlow().handleEvent(ProfileEvent.RequestGetEarnings(EarningFilterType.WEEKLY))
        TestBackend.awaitUntil { model.getStateFlow().value.loadingState.second == LoadingState.ERROR }
        assertEquals("No data available", model.getStateFlow().value.error!!.message)
    }
}
