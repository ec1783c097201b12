// Stand-in for Compose's Offset, the only Compose type the code names.
package androidx.compose.ui.geometry

data class Offset(val x: Float, val y: Float)
