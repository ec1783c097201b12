/*
 * Stand-in for the app's back ends (app server, general server, whitelist): a small in-memory
 * HTTP server on 127.0.0.1. Not the maker's server: every answer is computed from what it was
 * sent and from the data it keeps. Paths: /app/<call>, /general/<call>, /whitelist.
 * Bodies are JSON; a body that is not JSON is read as the app's encrypted form (Base64 of a
 * 16-byte IV and AES/CBC/PKCS5 cipher text under [key]).
 */
package localserver

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.time.LocalDate
import java.time.temporal.IsoFields
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class LocalServer(
    /** The AES key the clients encrypt bodies with (the native stand-in's secureapi.key). */
    val key: String = "0123456789abcdef",
    /** Latest app version and the oldest one still allowed, compared with what the app sends. */
    var latestVersion: String = "1.0",
    var minimumVersion: String = "1.0",
    var storeUrl: String = "https://play.google.com/store/apps/details?id=com.app.animals.hockey.game",
) {
    class StoredUser(
        val id: String, val deviceId: String?, var name: String?, var email: String?, var country: String?,
        var coinBalance: Double = 0.0, var totalSpentSessionTime: Long = 0, var photo: String? = null,
        var fcmToken: String? = null,
    )

    class Earning(val userId: String, val credits: Double, val date: LocalDate)

    val users = LinkedHashMap<String, StoredUser>()
    val tokens = HashMap<String, String>()
    val feedback = CopyOnWriteArrayList<JsonObject>()
    val earnings = CopyOnWriteArrayList<Earning>()
    /** Whitelisted (test) device ids and whether clients must encrypt bodies. */
    val testDevices = CopyOnWriteArrayList<String>()
    var needToUseEncrypt = true
    var specialRewardTriggerIndex = 3
    /** Every call's path and decoded body, in order, and the paths of calls that came encrypted. */
    val received = CopyOnWriteArrayList<Pair<String, JsonElement>>()
    val encrypted = CopyOnWriteArrayList<String>()
    /** Every call's path and request headers (first value of each), in order. */
    val headers = CopyOnWriteArrayList<Pair<String, Map<String, String>>>()

    /** The session library's calls (app/<call>). */
    val sessionBackend = SessionBackend(this)

    /** Notifications for apps (by package name), in the order they were added; ids are their positions. */
    val notifications = CopyOnWriteArrayList<Pair<String, Map<String, String>>>()

    /** The referral library's calls (app/<call>). */
    val referralBackend = ReferralBackend(this)

    private val gson = Gson()
    private var nextId = 1
    private var server: HttpServer? = null

    val port: Int get() = server!!.address.port
    val url: String get() = "http://127.0.0.1:$port/"

    fun start(port: Int = 0): LocalServer = apply {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            createContext("/") { exchange -> handle(exchange) }
            start()
        }
    }

    fun stop() = server?.stop(0)

    /** Credits a user earned on a day (the session calls add these; tests may too). */
    @Synchronized
    fun earn(userId: String, credits: Double, date: LocalDate = LocalDate.now()) {
        earnings += Earning(userId, credits, date)
        users[userId]?.let { it.coinBalance += credits }
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trim('/')
        val text = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        headers += path to exchange.requestHeaders.mapValues { it.value.first() }
        val (status, answer) = try {
            val body = decode(text)
            if (text.isNotBlank() && !text.trim().first().let { it == '{' || it == '[' || it == '"' }) encrypted += path
            received += path to body
            synchronized(this) { route(path, body) }
        } catch (e: Exception) {
            400 to envelope(400, "Bad request: ${e.message}")
        }
        val bytes = answer.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    fun decode(text: String): JsonElement {
        val trimmed = text.trim()
        if (trimmed.isEmpty()) return JsonObject()
        if (trimmed.startsWith("{") || trimmed.startsWith("[") || trimmed.startsWith("\"")) return JsonParser.parseString(trimmed)
        val bytes = Base64.getDecoder().decode(trimmed)
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key.toByteArray(), "AES"), IvParameterSpec(bytes.copyOf(16)))
        return JsonParser.parseString(String(cipher.doFinal(bytes.copyOfRange(16, bytes.size))))
    }

    private fun envelope(code: Int, message: String, result: Any? = null) = JsonObject().apply {
        addProperty("code", code)
        addProperty("message", message)
        if (result != null) add("result", gson.toJsonTree(result))
    }

    private fun ok(message: String, result: Any? = null) = 200 to envelope(200, message, result)

    private fun JsonElement.objectOrParsed(): JsonObject =
        if (isJsonPrimitive) JsonParser.parseString(asString).asJsonObject else asJsonObject

    private fun JsonObject.text(name: String): String? = get(name)?.takeIf { !it.isJsonNull }?.asString

    private fun userJson(user: StoredUser) = mapOf(
        "id" to user.id, "name" to user.name, "email" to user.email, "country" to user.country,
        "coinBalance" to user.coinBalance, "userBalance" to user.coinBalance / 1000, "userBalanceDouble" to user.coinBalance / 1000,
    )

    private fun route(path: String, body: JsonElement): Pair<Int, JsonObject> {
        val params = body.objectOrParsed()
        val user = params.text("userId")?.let { users[it] }
        return when (path) {
            "notification/getNewNotificationsForApp" -> {
                val packageName = params.text("packageName") ?: return 200 to envelope(422, "packageName is required")
                val after = params.text("lastNotificationId")?.toIntOrNull() ?: 0
                ok("Notifications", notifications.withIndex()
                    .filter { (index, item) -> index + 1 > after && item.first == packageName }
                    .map { (index, item) -> item.second + ("id" to "${index + 1}") })
            }
            "whitelist" -> ok("Whitelist", mapOf("devices" to testDevices, "needToUseEncrypt" to needToUseEncrypt))
            "app/registerDevice", "general/registerDevice" -> {
                val deviceId = params.text("deviceId") ?: return 200 to envelope(422, "deviceId is required")
                val stored = users.values.firstOrNull { it.deviceId == deviceId }
                    ?: StoredUser("u${nextId++}", deviceId, params.text("name"), params.text("email"), params.text("country"))
                        .also { users[it.id] = it }
                val token = tokens.getOrPut(stored.id) { "t-${stored.id}-${deviceId.hashCode()}" }
                ok("Registered", mapOf("token" to token, "user" to userJson(stored)))
            }
            "app/socialLogin" -> {
                val email = params.text("email") ?: return 200 to envelope(422, "email is required")
                val stored = users.values.firstOrNull { it.email == email }
                    ?: StoredUser("u${nextId++}", params.text("deviceId"), params.text("name"), email, params.text("country"))
                        .also { users[it.id] = it }
                ok("Signed in", userJson(stored))
            }
            "app/getUser" -> user?.let { ok("User", userJson(it)) } ?: (200 to envelope(404, "No such user"))
            "app/updateUserProfile", "app/updateRegisteredDeviceUserInfo" -> {
                user ?: return 200 to envelope(404, "No such user")
                params.text("name")?.let { user.name = it }
                params.text("email")?.let { user.email = it }
                params.text("country")?.let { user.country = it }
                if (path.endsWith("Info")) ok("Updated", mapOf("token" to tokens[user.id], "user" to userJson(user)))
                else ok("Updated", userJson(user))
            }
            "app/uploadUserProfilePhoto", "app/linkSocialMediaProfilePhoto" -> {
                user ?: return 200 to envelope(404, "No such user")
                user.photo = params.text("photo")
                ok("Photo saved", userJson(user))
            }
            "app/setFcmToken" -> {
                user ?: return 200 to envelope(404, "No such user")
                user.fcmToken = params.text("token")
                ok("Token saved", mapOf("userId" to user.id))
            }
            "app/deleteUser" -> {
                user ?: return 200 to envelope(404, "No such user")
                users.remove(user.id)
                tokens.remove(user.id)
                earnings.removeIf { it.userId == user.id }
                ok("Your account has been deleted", mapOf("code" to 200, "message" to "Your account has been deleted"))
            }
            "app/sendFeedback" -> {
                feedback += params
                ok("Thank you for your feedback", mapOf("code" to 200, "message" to "Feedback ${feedback.size} received"))
            }
            "general/hiddenLogin" -> {
                user ?: return 200 to envelope(404, "No such user")
                ok("Signed in", mapOf("code" to 200, "message" to "Signed in as ${user.id}"))
            }
            "app/versionCheck" -> {
                val version = params.text("versionName") ?: "0"
                ok("Version", mapOf(
                    "isForceUpdate" to (compareVersions(version, minimumVersion) < 0),
                    "hasUpdate" to (compareVersions(version, latestVersion) < 0),
                    "androidUrl" to storeUrl,
                ))
            }
            "app/getUserConfig" -> ok("Config", mapOf(
                "specialRewardTriggerIndex" to specialRewardTriggerIndex,
                "privacyPolicyUrl" to "${url}privacy", "termsAndConditionUrl" to "${url}terms",
            ))
            "app/getUserStatistics" -> {
                user ?: return 200 to envelope(404, "No such user")
                user.totalSpentSessionTime += params.text("spentTime")?.toLongOrNull() ?: 0
                ok("Statistics", mapOf("totalSpentSessionTime" to user.totalSpentSessionTime))
            }
            "app/getUserLeaderboard" -> {
                var rank = 0
                var previous: Double? = null
                val ranked = users.values.sortedByDescending { it.coinBalance }.mapIndexed { index, it ->
                    if (it.coinBalance != previous) rank = index + 1
                    previous = it.coinBalance
                    mapOf("userId" to it.id, "name" to it.name, "coinBalance" to it.coinBalance, "rank" to rank)
                }
                ok("Leaderboard", ranked)
            }
            "app/getProfileEarnings" -> {
                val id = params.text("userId") ?: return 200 to envelope(422, "userId is required")
                val period: (LocalDate) -> String = when (params.text("filterType")) {
                    "weekly" -> { d -> "${d.get(IsoFields.WEEK_BASED_YEAR)}-W%02d".format(d.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR)) }
                    "monthly" -> { d -> d.toString().substring(0, 7) }
                    else -> { d -> d.toString() }
                }
                val sums = earnings.filter { it.userId == id }.groupBy { period(it.date) }
                    .toSortedMap(reverseOrder())
                    .map { (name, list) -> mapOf("period" to name, "credits" to list.sumOf { it.credits }) }
                ok("Earnings", sums)
            }
            else -> (sessionBackend.route(path.removePrefix("app/"), params) ?: referralBackend.route(path.removePrefix("app/"), params))
                ?.let { (code, result) -> if (code == 200) ok("OK", result) else 200 to envelope(code, result.toString()) }
                ?: (404 to envelope(404, "Unknown call $path"))
        }
    }

    private fun compareVersions(a: String, b: String): Int {
        val x = a.split('.').map { it.toIntOrNull() ?: 0 }
        val y = b.split('.').map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(x.size, y.size)) {
            val c = x.getOrElse(i) { 0 }.compareTo(y.getOrElse(i) { 0 })
            if (c != 0) return c
        }
        return 0
    }
}
