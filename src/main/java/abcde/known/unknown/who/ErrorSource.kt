package abcde.known.unknown.who

/**
 * Where errors are reported to and variables are read from.
 */
interface ErrorSource {
    fun errorReporter(): ErrorReporter

    fun variableSource(): VariableSource<Variable<*>>
}
