package abcde.known.unknown.who

import okhttp3.Interceptor

/**
 * An OkHttp interceptor that a client of the SDK can put in front of its traffic.
 */
interface RequestInterceptor : Interceptor
