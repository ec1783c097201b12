/*
 * A fun interface, so a lambda taking an Exception can stand in for one.
 */
package abcde.known.unknown.who

fun interface ErrorReporter {
    fun report(e: Exception)
}
