/*
 * A validator whose result comes from a supplied boolean expression.
 */
package abcde.known.unknown.who

class ExpressionValidator(
    allowEmpty: Boolean,
    private val calculateExpression: () -> Boolean
) : Validator(allowEmpty) {

    override fun validate(input: String): Boolean {
        // Empty input passes when allowNull is set; otherwise the expression decides, whatever the
        // input.
        return allowNull && input.isEmpty() || calculateExpression()
    }
}
