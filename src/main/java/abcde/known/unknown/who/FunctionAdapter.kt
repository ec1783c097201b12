package abcde.known.unknown.who

/** Any Kotlin function, as an adapter's delegate. */
typealias FunctionBase<R> = Function<R>

/**
 * An adapter from a function type to an interface; two adapters are equal when their
 * delegates are.
 */
interface FunctionAdapter {
    val functionDelegate: FunctionBase<*>
}
