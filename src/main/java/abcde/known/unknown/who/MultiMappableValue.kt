/*
 * Holds a fixed list of key-value pairs, returned exactly as given.
 */
package abcde.known.unknown.who

class MultiMappableValue<Type : MappableItem>(private val entries: List<Pair<ValueKey, Type>>) : MappableValue<Type>() {
    override fun getEntries(): List<Pair<ValueKey, Type>> = entries
}
