/*
 * Runs ReferralManager's milestone API against the local test server. It checks that a pending
 * referral adds the device id and referral code to an encrypted call, that the referrer then
 * counts one referred user, and that the reward is paid once before later claims get 409. A second
 * test checks that createStateReducer applies events in order.
 */
package abcde.known.unknown.who

import com.app.animals.hockey.TestBackend
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import localserver.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReferralTest {
    @Test
    fun milestoneCallsGoEncryptedWithTheReferralParamsAndPayOnce() {
        val server = TestBackend.server
        server.users["referrer"] = LocalServer.StoredUser("referrer", null, null, null, null)
        val api = ReferralManager.milestoneApi
        // The pending referral is set only around the friend's call, so the referrer's calls go
        // without it.
        ReferralManager.setPendingReferral("referrer")
        runBlocking { api.getMilestonesState(mapOf("userId" to "friend")) }
        ReferralManager.setPendingReferral(null)
        // received pairs each path with its JSON body; the test takes the last body sent to this
        // path.
        val sent = server.received.last { it.first == "app/getMilestonesState" }.second.asJsonObject
        assertEquals(DeviceInfo.deviceId() to "referrer", sent["deviceId"].asString to sent["referralCode"].asString)
        assertTrue("app/getMilestonesState" in server.encrypted)

        val state = runBlocking { api.getMilestonesState(mapOf("userId" to "referrer")) }.body()!!.result!!
        assertEquals(1, state.referredUsers)
        val reward = runBlocking { api.getMilestoneReward(mapOf("userId" to "referrer", "referrals" to 1)) }.body()!!
        assertEquals(50.0 to 50.0, reward.result!!.earnedCredits to reward.result!!.userBalance)
        // A second claim for the same count and a claim for 5 referrals while only 1 exists both
        // get 409.
        assertEquals(409, runBlocking { api.getMilestoneReward(mapOf("userId" to "referrer", "referrals" to 1)) }.body()!!.code)
        assertEquals(409, runBlocking { api.getMilestoneReward(mapOf("userId" to "referrer", "referrals" to 5)) }.body()!!.code)
    }

    @Test
    fun stateReducerFactoryReducesEventsInOrder() {
        // Unconfined runs each reduction at once inside handleEvent: 1 becomes 12, then 123.
        val store = createStateReducer<Int, Int>(1, { state, event -> state * 10 + event }, CoroutineScope(Dispatchers.Unconfined))
        store.handleEvent(2)
        store.handleEvent(3)
        assertEquals(123, store.value)
    }
}
