/*
 * Unit tests for library parts that need no views: error collection, log levels, expression
 * validation, mapped values, number-to-boolean conversion, request body reading and encryption,
 * SDK metrics, streaming bodies, reward factories and the selection offset provider. Each test
 * builds its inputs inline and checks results through public members only.
 */
package abcde.known.unknown.who

import android.app.Application
import android.content.Context
import androidx.compose.foundation.text.selection.OffsetProvider
import androidx.compose.foundation.text.selection.SelectionContainerOffsetProvider
import androidx.compose.ui.geometry.Offset
import com.fentavio.appsprize.data.managers.rewards.DefaultRewardsRegistryFactory
import com.fentavio.appsprize.data.managers.rewards.DefaultRewardsStateFactory
import com.fentavio.appsprize.data.managers.rewards.RewardCacheStoreFactory
import com.fentavio.appsprize.data.managers.rewards.StorageFactory
import com.google.gson.Gson
import com.vungle.ads.internal.protos.Sdk
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/** The library pieces without views. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlainPiecesTest {
    /**
     * The smallest MappableItem that carries a number, so the results of mapValues can be checked.
     */
    private class Item(val n: Int) : MappableItem

    @Test
    fun errorCollectorKeepsAndForwardsEveryError() {
        val forwarded = mutableListOf<Exception>()
        val variables = object : VariableSource<Variable<*>> {}
        val collector = ErrorCollector(object : ErrorSource {
            override fun errorReporter() = ErrorReporter { forwarded += it }
            override fun variableSource() = variables
        })
        val first = IllegalStateException("a")
        collector.errorReporter().report(first)
        // The snapshot keeps one error after the second report, so allErrors hands out a list that
        // later reports do not change.
        val snapshot = collector.allErrors
        collector.errorReporter().report(RuntimeException("b"))
        assertEquals(listOf(first), snapshot)
        // Every report also reaches the source's reporter, in the same order.
        assertEquals(forwarded, collector.allErrors)
        assertSame(variables, collector.variableSource())
    }

    @Test
    fun logErrorRespectsTheSinkLevel() {
        // The sink records tag, priority and throwable so the log call can be compared exactly.
        class Sink(override val level: Int) : LogSink {
            val lines = mutableListOf<Triple<String?, Int, Throwable?>>()
            override fun log(tag: String?, priority: Int, message: String?, throwable: Throwable?) {
                lines += Triple(tag, priority, throwable)
            }
        }
        val e = RuntimeException()
        // Priority 6 is Android's ERROR level. A sink at level 2 (VERBOSE) gets the line, and one
        // at level 7 (ASSERT) gets nothing.
        val verbose = Sink(2).apply { logError("net", e) }
        val silent = Sink(7).apply { logError("net", e) }
        assertEquals(listOf(Triple<String?, Int, Throwable?>("net", 6, e)), verbose.lines)
        assertTrue(silent.lines.isEmpty())
    }

    @Test
    fun expressionValidatorLetsEmptyInputPassOnlyWhenAllowed() {
        // Counts how often the expression function runs.
        var evaluated = 0
        assertTrue(ExpressionValidator(true) { evaluated++; false }.validate(""))
        // Empty input that is allowed passes without running the function.
        assertEquals(0, evaluated)
        assertFalse(ExpressionValidator(false) { evaluated++; false }.validate(""))
        assertTrue(ExpressionValidator(true) { evaluated++; true }.validate("abc"))
        // Two runs: the empty input that is not allowed still went through the function, and so
        // did "abc".
        assertEquals(2, evaluated)
    }

    @Test
    fun mapValuesKeepsTheShape() {
        val a = ValueKey("a")
        val b = ValueKey("b")
        val single = SingleMappableValue(a, Item(2)).mapValues { Item(it.n * 10) } as SingleMappableValue
        assertEquals(a, single.parameter)
        assertEquals(20, single.value.n)
        // The entries keep their order and keys, and the result stays a MultiMappableValue.
        val multi = MultiMappableValue(listOf(b to Item(1), a to Item(3))).mapValues { Item(it.n + 1) }
        assertTrue(multi is MultiMappableValue)
        assertEquals(listOf(b to 2, a to 4), multi.getEntries().map { (k, v) -> k to v.n })
    }

    @Test
    fun numberConversions() {
        // 0 gives false, 1 gives true and 2 gives null, while 1.9 gives true like 1.
        assertEquals(listOf(false, true, null, true), listOf(0, 1, 2, 1.9).map { it.toBooleanOrNull() })
        assertTrue(1.toBooleanStrict())
        assertFalse(0.toBooleanStrict())
        // The strict form throws for values other than 0 and 1, and the message names the value.
        val error = runCatching { 5.toBooleanStrict() }.exceptionOrNull()
        assertEquals("Unable to convert 5 to boolean", error?.message)
    }

    /**
     * The first 16 decoded bytes are the IV and the rest is the AES-CBC ciphertext; the key's 16
     * characters make a 16-byte AES key.
     */
    private fun decrypt(encoded: String, key: String): String {
        val bytes = Base64.getDecoder().decode(encoded)
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key.toByteArray(), "AES"), IvParameterSpec(bytes, 0, 16))
        return String(cipher.doFinal(bytes, 16, bytes.size - 16))
    }

    @Test
    fun requestBodyIsReadAndEncrypted() {
        val json = "application/json".toMediaType()
        fun post(body: String) = Request.Builder().url("http://127.0.0.1/x").post(body.toRequestBody(json)).build()
        assertEquals("""{"a": 1}""", RequestBodyEncoder.readBody(post("""{"a": 1}""")))
        // A request without a body reads as "".
        assertEquals("", RequestBodyEncoder.readBody(Request.Builder().url("http://127.0.0.1/x").build()))

        // The JSON is compacted before encryption, so "{ "a" : 1 }" comes back as "{"a":1}".
        assertEquals("""{"a":1}""", decrypt(RequestBodyEncoder.encryptRequestBody(post("""{ "a" : 1 }""")), "YOUR_SECRET_KEY_"))
        assertEquals("[1,2]", decrypt(RequestBodyEncoder.encryptRequestBody(post("[1,2]")), "YOUR_SECRET_KEY_"))
        // An empty body is encrypted as "{}".
        assertEquals("{}", decrypt(RequestBodyEncoder.encryptRequestBody(post("")), "YOUR_SECRET_KEY_"))
    }

    @Test
    fun sdkMetricCountsFromZero() {
        val metric = SdkMetric(Sdk.SDKMetric.SDKMetricType.AD_LOAD_DURATION_MS)
        assertEquals(0L, metric.value)
        metric.addValue(5)
        metric.addValue(7)
        assertEquals(12L, metric.value)
        metric.setValue(null)
        assertEquals(0L, metric.value)
        val before = System.currentTimeMillis()
        metric.markTime()
        assertTrue(metric.value >= before)
    }

    @Test
    fun streamingBodyStreamsItsSource() {
        // The content type string is parsed, the length is passed through, and the body reads from
        // the given source.
        val body = StreamingResponseBody("text/plain; charset=utf-8", 5, Buffer().writeUtf8("hello"))
        assertEquals("text/plain; charset=utf-8", body.contentType().toString())
        assertEquals(5L, body.contentLength())
        assertEquals("hello", body.string())
        // An unparsable type gives a null content type.
        assertNull(StreamingResponseBody("not a type", 0, Buffer()).contentType())
    }

    /**
     * Each factory takes its parts from the dependencies and builds a new object on every call.
     */
    @Test
    fun rewardFactoriesBuildFromTheirDependencies() {
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("rewards", Context.MODE_PRIVATE)
        val gson = Gson()
        val deps = object : RewardsDependencies {
            override val storageManager = prefs
            override val serialization = RewardsDependencies.Serialization { gson }
        }
        val store = StorageFactory(deps)()
        val cache = RewardCacheStoreFactory(deps)()
        assertSame(prefs, store.storageManager)
        assertSame(gson, cache.json)
        assertNotSame(StorageFactory(deps)(), store)
        assertNotSame(DefaultRewardsRegistryFactory(), DefaultRewardsRegistryFactory())
        assertNotSame(DefaultRewardsStateFactory(), DefaultRewardsStateFactory())
    }

    /**
     * Equality and hash follow the function instance. The same lambda gives equal providers, while
     * another lambda with the same offset, or a plain OffsetProvider, does not.
     */
    @Test
    fun offsetProviderFollowsItsFunction() {
        val origin = { Offset(1f, 2f) }
        val provider = SelectionContainerOffsetProvider(origin)
        assertEquals(Offset(1f, 2f), provider.provide())
        assertEquals(provider, SelectionContainerOffsetProvider(origin))
        assertEquals(provider.hashCode(), SelectionContainerOffsetProvider(origin).hashCode())
        assertNotEquals(provider, SelectionContainerOffsetProvider { Offset(1f, 2f) })
        assertNotEquals(provider, OffsetProvider { Offset(1f, 2f) })
    }
}
