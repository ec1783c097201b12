/*
 * Sealed holder of one or many keyed items; mapValues transforms each item while keeping the same
 * shape, the single value's parameter and the multi value's key order.
 */
package abcde.known.unknown.who

sealed class MappableValue<Type : MappableItem> {
    abstract fun getEntries(): List<Pair<ValueKey, Type>>

    fun <Other : MappableItem> mapValues(transform: (Type) -> Other): MappableValue<Other> {
        return when (this) {
            is SingleMappableValue -> SingleMappableValue<Other>(parameter, transform(value))
            is MultiMappableValue -> MultiMappableValue<Other>(getEntries().map { (definition, value): Pair<ValueKey, Type> -> definition to transform(value) })
        }
    }
}
