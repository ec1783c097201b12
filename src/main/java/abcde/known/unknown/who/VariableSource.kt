package abcde.known.unknown.who

/**
 * Supplies the variables of a view.
 */
interface VariableSource<T>
