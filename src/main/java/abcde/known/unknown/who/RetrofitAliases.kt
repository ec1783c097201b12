package abcde.known.unknown.who

/** Short names for Retrofit's response, POST and body annotations. */
typealias od7<T> = retrofit2.Response<T>

typealias ApiResponse<T> = retrofit2.Response<T>

typealias HttpPost = retrofit2.http.POST

typealias JsonBody = retrofit2.http.Body

typealias lh6 = retrofit2.http.POST

typealias i90 = retrofit2.http.Body
