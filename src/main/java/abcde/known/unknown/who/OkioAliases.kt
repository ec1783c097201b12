package abcde.known.unknown.who

/** Okio's buffer, under the name the request-body readers use. */
typealias sb0 = okio.Buffer

/** Okio's buffered source, under the name the streaming body uses. */
typealias BufferedByteSource = okio.BufferedSource

/** Okio's buffer, under the name the referral body reader uses. */
typealias IoBuffer = okio.Buffer
