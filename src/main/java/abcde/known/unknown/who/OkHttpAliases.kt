package abcde.known.unknown.who

/** Short names for OkHttp's client, call and callback. */
typealias HttpClient = okhttp3.OkHttpClient
typealias HttpCall = okhttp3.Call
typealias HttpCallback = okhttp3.Callback
