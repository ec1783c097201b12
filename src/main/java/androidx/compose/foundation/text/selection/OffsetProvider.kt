package androidx.compose.foundation.text.selection

import androidx.compose.ui.geometry.Offset

/**
 * Supplies an offset on demand.
 */
internal fun interface OffsetProvider {
    fun provide(): Offset
}
