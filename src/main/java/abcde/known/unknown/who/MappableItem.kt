package abcde.known.unknown.who

/**
 * A value a [MappableValue] can hold.
 */
interface MappableItem
