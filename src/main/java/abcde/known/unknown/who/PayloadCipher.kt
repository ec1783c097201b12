package abcde.known.unknown.who

/** The referral library's body cipher: the app's [Security], so the server reads both the same way. */
typealias PayloadCipher = Security
