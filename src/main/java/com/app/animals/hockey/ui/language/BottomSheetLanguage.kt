/*
 * Lists the languages from the language_codes array, in the array's order. Each row is named in
 * its own language with a capital first letter. A row is checked when its code equals the
 * preselected language's code. A tap dismisses the sheet and passes the Language to the callback
 * from newInstance.
 */
package com.app.animals.hockey.ui.language

import abcde.known.unknown.who.BottomSheetFragment
import abcde.known.unknown.who.BottomSheetLanguageBinding
import android.widget.CheckedTextView
import com.app.animals.hockey.R
import com.app.animals.hockey.ui.language.model.Language
import java.util.Locale

/** Lists the app's languages (each in its own name); a tap returns it and closes the sheet. */
class BottomSheetLanguage :
    BottomSheetFragment<BottomSheetLanguageBinding>(BottomSheetLanguageBinding::inflate, isFullScreen = false, isDraggable = true, isFromTop = false) {

    private var selected: Language? = null
    private var callback: ((Language?) -> Unit)? = null

    override fun init() {
        resources.getStringArray(R.array.language_codes).forEach { code ->
            val language = Language(code, Locale(code).let { it.getDisplayName(it) }.replaceFirstChar { it.uppercase() })
            requireBinding().listContainer.addView(CheckedTextView(requireContext()).apply {
                text = language.name
                // A null selection leaves every row unchecked, because the row's code is never
                // null.
                isChecked = language.code == selected?.code
                setPadding(0, 24, 0, 24)
                setOnClickListener {
                    dismiss()
                    callback?.invoke(language)
                }
            })
        }
    }

    companion object {
        fun newInstance(selected: Language?, callback: (Language?) -> Unit) =
            BottomSheetLanguage().apply {
                this.selected = selected
                this.callback = callback
            }
    }
}
