package abcde.known.unknown.who

/** Short name for Retrofit's response. */
typealias od7<T> = retrofit2.Response<T>
