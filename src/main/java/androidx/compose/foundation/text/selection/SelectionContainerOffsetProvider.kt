package androidx.compose.foundation.text.selection

import abcde.known.unknown.who.FunctionAdapter
import abcde.known.unknown.who.FunctionBase
import androidx.compose.ui.geometry.Offset

/**
 * Adapts a function returning an [Offset] to [OffsetProvider]; equality and hash code
 * follow the wrapped function.
 */
internal class SelectionContainerOffsetProvider(
    private val function: () -> Offset
) : OffsetProvider, FunctionAdapter {
    override fun provide() = function()

    /**
     * Equal to any OffsetProvider adapter wrapping the same function, whatever its class.
     */
    override fun equals(other: Any?) =
        other is OffsetProvider && other is FunctionAdapter &&
            functionDelegate == other.functionDelegate

    override val functionDelegate: FunctionBase<*>
        get() = function

    /**
     * Hashes the delegate so equal adapters always share a hash code.
     */
    override fun hashCode(): Int = functionDelegate.hashCode()
}
