package abcde.known.unknown.who

/**
 * A named variable of a view.
 */
class Variable<T>(val name: String)
