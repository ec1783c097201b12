// Stand-in for the dialogs library's title styles (not served here), under the member names the
// code uses: r() = small text, q() = icon inlined beside the title, p() = title gravity.
package com.michaelflisar.dialogs.classes

import android.view.Gravity

enum class MaterialDialogTitleStyle(private val smallText: Boolean, private val inlinedIcon: Boolean, private val gravity: Int) {
    LargeTextWithIconCentered(false, false, Gravity.CENTER_HORIZONTAL),
    SmallTextWithInlinedIcon(true, true, Gravity.START or Gravity.CENTER_VERTICAL);

    fun r(): Boolean = smallText

    fun q(): Boolean = inlinedIcon

    fun p(): Int = gravity
}
