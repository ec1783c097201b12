package abcde.known.unknown.who

/**
 * Validates an input text; allowNull lets an empty input pass.
 */
abstract class Validator(val allowNull: Boolean) {
    abstract fun validate(input: String): Boolean
}
