/*
 * Wraps an ErrorSource so that each error reported through it is stored in a list and also
 * forwarded to the origin's reporter, while variable lookups go straight to the origin's source.
 */
package abcde.known.unknown.who

internal class ErrorCollector(
    origin: ErrorSource
) : ErrorSource {

    private val reporter = origin.errorReporter()

    private val valueStream: VariableSource<Variable<*>> = origin.variableSource()

    val errorHandler: ErrorReporter = ErrorReporter { collectError(it) }

    private val errors: MutableList<Exception> = mutableListOf()

    override fun variableSource(): VariableSource<Variable<*>> {
        return valueStream
    }

    override fun errorReporter(): ErrorReporter {
        return errorHandler
    }

    /**
     * A copy is returned, so callers cannot change the stored list.
     */
    val allErrors: List<Exception> get() = errors.toList()

    private fun collectError(e: Exception) {
        errors.add(e)
        reporter.report(e)
    }
}
