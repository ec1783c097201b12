/*
 * The referral library's calls on the local stand-in server (see LocalServer.kt): a request that
 * carries a referral code records its device as referred by that user; referral milestones pay
 * their credits once each, when the user has referred enough devices.
 */
package localserver

import com.google.gson.JsonObject
import java.time.LocalDate

class ReferralBackend(private val server: LocalServer) {
    /** The devices each user referred. */
    val referredDevices = LinkedHashMap<String, MutableSet<String>>()
    private val claimed = HashMap<String, MutableSet<Int>>()

    /** Referrals a milestone needs, and its credits. */
    var milestones = linkedMapOf(1 to 50.0, 5 to 300.0, 10 to 700.0)

    private fun JsonObject.text(name: String): String? = get(name)?.takeIf { !it.isJsonNull }?.asString

    /** Answers a referral call, or null when [call] is not one. */
    fun route(call: String, params: JsonObject): Pair<Int, Any?>? {
        if (call != "getMilestonesState" && call != "getMilestoneReward") return null
        val device = params.text("deviceId")
        val referrer = params.text("referralCode")
        if (device != null && referrer != null && referrer != params.text("userId")) {
            referredDevices.getOrPut(referrer) { linkedSetOf() } += device
        }
        val userId = params.text("userId") ?: return 422 to "userId is required"
        val referred = referredDevices[userId]?.size ?: 0
        val done = claimed.getOrPut(userId) { mutableSetOf() }
        return when (call) {
            "getMilestonesState" -> 200 to mapOf(
                "referredUsers" to referred,
                "milestones" to milestones.map { (count, credits) -> mapOf("referrals" to count, "credits" to credits, "claimed" to (count in done)) },
            )
            else -> {
                val count = params.text("referrals")?.toIntOrNull() ?: return 422 to "referrals is required"
                val credits = milestones[count] ?: return 404 to "No such milestone"
                if (referred < count) return 409 to "Milestone not reached"
                if (!done.add(count)) return 409 to "Milestone already claimed"
                server.earn(userId, credits, LocalDate.now())
                200 to mapOf("earnedCredits" to credits, "userBalance" to (server.users[userId]?.coinBalance ?: credits))
            }
        }
    }
}
