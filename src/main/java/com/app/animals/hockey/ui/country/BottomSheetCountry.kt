/*
 * Lists every ISO country as a checkable row, sorted by the name shown in the device's default
 * locale. The row whose code matches the preselected code starts checked. newInstance sets the
 * callback, and the callback returns the chosen code.
 */
package com.app.animals.hockey.ui.country

import abcde.known.unknown.who.BottomSheetCountryBinding
import abcde.known.unknown.who.BottomSheetFragment
import android.widget.CheckedTextView
import java.util.Locale

/** Lists the countries by name; a tap returns the country's code and closes the sheet. */
class BottomSheetCountry :
    BottomSheetFragment<BottomSheetCountryBinding>(BottomSheetCountryBinding::inflate, isFullScreen = true, isDraggable = true, isFromTop = false) {

    private var selected: String? = null
    private var callback: ((String) -> Unit)? = null

    override fun init() {
        // Locale("", code).displayCountry names the country in the default locale. For example,
        // "DE" gives "Germany" on an English device. Rows are sorted by that name, not by code.
        Locale.getISOCountries().map { it to Locale("", it).displayCountry }.sortedBy { it.second }.forEach { (code, name) ->
            requireBinding().listContainer.addView(CheckedTextView(requireContext()).apply {
                text = name
                isChecked = code == selected
                setPadding(0, 24, 0, 24)
                setOnClickListener {
                    // The dismiss call comes before the callback runs.
                    dismiss()
                    callback?.invoke(code)
                }
            })
        }
    }

    companion object {
        fun newInstance(selected: String?, callback: (String) -> Unit) =
            BottomSheetCountry().apply {
                this.selected = selected
                this.callback = callback
            }
    }
}
