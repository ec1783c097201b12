/*
 * The session library's calls on the local stand-in server (see LocalServer.kt): sessions kept in
 * memory, focused time that grows with what is saved, milestones claimed once, credits paid from
 * the focused time when a session ends, balances kept on the stored users.
 */
package localserver

import com.google.gson.JsonObject
import java.time.LocalDate

class SessionBackend(private val server: LocalServer) {
    class Session(val id: String, val userId: String, val character: String?) {
        var focusedSeconds = 0L
        var ended = false
        val claimed = mutableSetOf<Long>()
    }

    val sessions = LinkedHashMap<String, Session>()
    private var nextId = 1

    /** Seconds of focus per level, credits per focused minute, and the daily milestones (seconds to USD). */
    var secondsPerLevel = 600L
    var creditsPerMinute = 10.0
    var milestones = linkedMapOf(300L to "0.01", 900L to "0.02", 1800L to "0.05")
    var cyclicAdsCredits = 5.0

    /**
     * The double-revenue offer: whether it is on, and its apps (each a feature: texts, view type,
     * package, store link, task type). The asking app is never offered to itself, and the first
     * app left is the selected vendor.
     */
    var doubleRevenueEnabled = true
    var doubleRevenueApps = mutableListOf(
        mapOf("title" to "Partner game", "subTitle" to "Install and play", "description" to "Double your session's revenue.",
            "viewType" to "LARGE", "packageName" to "com.partner.game", "appLink" to "market://details?id=com.partner.game", "taskType" to "SINGLE_APP_DOWNLOAD"),
        mapOf("title" to "Partner apps", "subTitle" to "Try two apps", "description" to "Earn double while you try them.",
            "viewType" to "NORMAL", "packageName" to "com.partner.apps", "appLink" to "market://details?id=com.partner.apps", "taskType" to "MULTI_APP_DOWNLOAD"),
    )

    private fun JsonObject.text(name: String): String? = get(name)?.takeIf { !it.isJsonNull }?.asString

    private fun credits(seconds: Long) = seconds * creditsPerMinute / 60

    private fun earningData(session: Session): Map<String, Any?> {
        val user = server.users[session.userId]
        val total = sessions.values.filter { it.userId == session.userId }.sumOf { it.focusedSeconds }
        val balance = user?.coinBalance ?: 0.0
        return mapOf(
            "sessionId" to session.id,
            "character" to session.character,
            "currentLevel" to (1 + total / secondsPerLevel).toString(),
            "percentageLeftForNextLevel" to "${100 - (total % secondsPerLevel) * 100 / secondsPerLevel}",
            "totalSpentSessionTime" to session.focusedSeconds,
            "totalSpentSessionTimeToday" to total,
            "timeLeftForNextLevel" to secondsPerLevel - total % secondsPerLevel,
            "sessionMilestoneResetInterval" to 86_400L,
            "focusedTimeInSecToday" to total,
            "dailySessionMilestone" to milestones.map { (duration, reward) ->
                mapOf("durationToCompleteMilestone" to duration, "rewardForMilestoneInUSD" to reward, "milestoneCompleted" to (duration in session.claimed))
            },
            "currentEarningsData" to mapOf(
                "earningInCredits" to credits(session.focusedSeconds),
                "earningPercentForACoin" to ((session.focusedSeconds * creditsPerMinute / 60 * 100) % 100).toInt(),
                "userCredits" to balance,
                "userCreditsInUSD" to balance / 1000,
                "balanceWithCurrency" to "$%.2f".format(balance / 1000),
            ),
        )
    }

    /** Answers a session call, or null when [call] is not one. */
    fun route(call: String, params: JsonObject): Pair<Int, Any?>? {
        val session = params.text("sessionId")?.let { sessions[it] }
        val seconds = params.text("focusedTime")?.toLongOrNull() ?: 0L
        return when (call) {
            "getActiveSession" -> {
                val userId = params.text("userId")
                sessions.values.lastOrNull { it.userId == userId && !it.ended }?.let { 200 to earningData(it) } ?: (404 to "No active session")
            }
            "createNewSession" -> {
                val userId = params.text("userId") ?: return 422 to "userId is required"
                sessions.values.filter { it.userId == userId }.forEach { it.ended = true }
                val created = Session("s${nextId++}", userId, params.text("character"))
                sessions[created.id] = created
                200 to earningData(created)
            }
            "saveFocusedTime" -> {
                if (session == null || session.ended) return 404 to "No active session"
                session.focusedSeconds += seconds
                200 to earningData(session)
            }
            "claimSessionMileStone" -> {
                if (session == null || session.ended) return 404 to "No active session"
                val total = sessions.values.filter { it.userId == session.userId }.sumOf { it.focusedSeconds }
                val milestone = milestones.entries.firstOrNull { it.key <= total && it.key !in session.claimed }
                    ?: return 409 to "No milestone to claim"
                session.claimed += milestone.key
                server.earn(session.userId, milestone.value.toDouble() * 1000, LocalDate.now())
                200 to mapOf("duration" to milestone.key, "rewardText" to milestone.value)
            }
            "endActiveSession" -> {
                if (session == null || session.ended) return 404 to "No active session"
                session.focusedSeconds += seconds
                session.ended = true
                server.earn(session.userId, credits(session.focusedSeconds), LocalDate.now())
                200 to earningData(session)
            }
            "fetchDoubleRevenueConfig" -> {
                val applicationId = params.text("applicationId") ?: return 422 to "applicationId is required"
                val apps = doubleRevenueApps.filter { it["packageName"] != applicationId }
                200 to mapOf(
                    "isFeatureEnabled" to doubleRevenueEnabled, "vendorList" to apps,
                    "selectedVendor" to apps.firstOrNull()?.get("packageName"), "featureList" to apps,
                )
            }
            "getCyclicAdsReward" -> {
                val user = params.text("userId")?.let { server.users[it] } ?: return 404 to "No such user"
                server.earn(user.id, cyclicAdsCredits, LocalDate.now())
                200 to mapOf(
                    "earnCredits" to cyclicAdsCredits, "credits" to user.coinBalance,
                    "userBalance" to user.coinBalance / 1000, "userBalanceDouble" to user.coinBalance / 1000,
                )
            }
            else -> null
        }
    }
}
