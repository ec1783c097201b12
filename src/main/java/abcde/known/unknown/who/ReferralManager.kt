package abcde.known.unknown.who

import com.app.animals.hockey.NativeSecrets
import com.velvera.invitefriends.shared.model.ReferralLibReferralParamState
import com.velvera.invitefriends.shared.model.ReferralLibReferralParamType
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The referral library's entry point: registering a user reports, through [referralFlow], whether
 * it succeeded and whether a pending referral code asks for pairing.
 */
object ReferralManager {
    /** The referral server's milestone calls; request bodies go encrypted, with the referral parameters. */
    val milestoneApi: ReferralMilestoneApi by lazy {
        val client = OkHttpClient.Builder().addInterceptor(Interceptor { chain ->
            val request = chain.request()
            val body = RequestBodyEncryptor.buildEncryptedBody(request).toRequestBody("text/plain".toMediaType())
            chain.proceed(request.newBuilder().method(request.method, body).build())
        }).build()
        Retrofit.Builder().baseUrl(NativeSecrets.getServerUrl()).client(client)
            .addConverterFactory(GsonConverterFactory.create()).build().create(ReferralMilestoneApi::class.java)
    }

    private val state = MutableStateFlow<ReferralLibReferralParamState>(ReferralLibReferralParamState.a)
    private var pending: String? = null

    fun referralFlow(): Flow<ReferralLibReferralParamState>? = state

    fun reset() {
        state.value = ReferralLibReferralParamState.a
    }

    fun pendingReferral(): String? = pending

    fun setPendingReferral(code: String?) {
        pending = code
    }

    /** The pending code the referral server was told of. */
    private var pairedCode: String? = null

    /**
     * A user without an id can't be registered. With a pending code, the first registration tells
     * the referral server (every call carries the code) and asks for pairing; the next one reports
     * the pairing done.
     */
    fun register(uniqueId: String?, packageName: String, deviceId: String) {
        val code = pending
        when {
            uniqueId.isNullOrEmpty() -> state.value = ReferralLibReferralParamState.c("No user to register")
            code == null -> state.value = ReferralLibReferralParamState.b(true, ReferralLibReferralParamType.REGISTER)
            code == pairedCode -> state.value = ReferralLibReferralParamState.d(true, null)
            else -> GlobalScope.launch {
                state.value = try {
                    val response = milestoneApi.getMilestonesState(mapOf("userId" to uniqueId))
                    if (response.body()?.code != 200) throw IllegalStateException(response.body()?.message ?: "Pairing failed")
                    pairedCode = code
                    ReferralLibReferralParamState.b(true, ReferralLibReferralParamType.SET_REFERRAL_AND_PAIR)
                } catch (e: Exception) {
                    ReferralLibReferralParamState.c(e.message)
                }
            }
        }
    }
}
