package abcde.known.unknown.who

import okhttp3.Interceptor
import okhttp3.Response

/** The session client's body step: the session server reads plain JSON, so requests pass as they are. */
class SessionLibChuckInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
