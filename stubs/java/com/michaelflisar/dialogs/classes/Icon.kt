// Stand-in for the dialogs library's icon (JitPack-only, not served here), under the member names
// the code uses: a(view) shows the icon in the view and tells whether there was one.
package com.michaelflisar.dialogs.classes

import android.widget.ImageView
import androidx.annotation.DrawableRes

sealed class Icon {
    abstract fun a(view: ImageView): Boolean

    object None : Icon() {
        override fun a(view: ImageView): Boolean {
            view.setImageDrawable(null)
            return false
        }
    }

    class Resource(@DrawableRes private val res: Int) : Icon() {
        override fun a(view: ImageView): Boolean {
            view.setImageResource(res)
            return true
        }
    }
}
