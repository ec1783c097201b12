package abcde.known.unknown.who

/**
 * Names the parameter a mapped value belongs to.
 */
data class ValueKey(val name: String)
