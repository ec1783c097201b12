// Stand-in for the text library's Text (JitPack-only, not served here): b(view) shows the text in
// the view and returns it.
package com.michaelflisar.text

import android.widget.TextView

class Text(private val value: CharSequence) {
    fun b(view: TextView): CharSequence {
        view.text = value
        return value
    }
}
