/*
 * Wraps one key and one value, so getEntries always returns a list of exactly one pair.
 */
package abcde.known.unknown.who

class SingleMappableValue<Type : MappableItem>(val parameter: ValueKey, val value: Type) : MappableValue<Type>() {
    override fun getEntries(): List<Pair<ValueKey, Type>> = listOf(parameter to value)
}
