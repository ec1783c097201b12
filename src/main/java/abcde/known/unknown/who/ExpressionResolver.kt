package abcde.known.unknown.who

/**
 * Resolves the expressions an action carries.
 */
interface ExpressionResolver
