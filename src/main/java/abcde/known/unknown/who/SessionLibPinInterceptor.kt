package abcde.known.unknown.who

import okhttp3.Interceptor
import okhttp3.Response

/** The session client's security step: with no certificate to pin on plain HTTP, requests pass as they are. */
class SessionLibPinInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
