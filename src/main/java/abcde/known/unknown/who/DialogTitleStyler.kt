/*
 * Styles a dialog's title area in one pass: when style.r() holds, it sets the title's text
 * appearance and either pads the root (no icon) or sets the large icon's bottom margin and squares
 * the small icon to a dimension resource; it then binds the text and icon and decides which of the
 * title, toolbar and two icons are visible.
 */
package abcde.known.unknown.who

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.google.android.material.appbar.MaterialToolbar
import com.michaelflisar.dialogs.classes.Icon
import com.michaelflisar.dialogs.classes.MaterialDialogTitleStyle
import com.michaelflisar.dialogs.core.R
import com.michaelflisar.text.Text

internal object DialogTitleStyler {
    fun applyTitleLayout(
        text: Text,
        icon: Icon,
        root: View,
        toolbar: MaterialToolbar,
        title: TextView,
        smallIcon: ImageView,
        largeIcon: ImageView,
        style: MaterialDialogTitleStyle,
        smallTextRootTopPadding: Int?,
        smallTextIconBottomMargin: Int?
    ) {
        if (style.r()) {
            title.setTextAppearance(R.style.a)
        }
        if (style.r()) {
            if (icon == Icon.None) {
                if (smallTextRootTopPadding != null) root.setPadding(root.paddingLeft, smallTextRootTopPadding, root.paddingRight, root.paddingBottom)
            } else {
                if (smallTextIconBottomMargin != null) {
                    val lp = largeIcon.layoutParams as ViewGroup.MarginLayoutParams
                    lp.setMargins(lp.leftMargin, lp.topMargin, lp.rightMargin, smallTextIconBottomMargin)
                }
                val resizeTo = root.context.resources.getDimensionPixelSize(R.dimen.b)
                smallIcon.layoutParams.width = resizeTo
                smallIcon.layoutParams.height = resizeTo
            }
        }

        // The title shows only if binding the text gives a non-empty result.
        var showTitle = text.b(title).isNotEmpty()
        val showSmall: Boolean
        val showLarge: Boolean
        // style.q() chooses the small icon slot; otherwise only the large icon can show, so the
        // two are never visible together.
        if (style.q()) {
            showSmall = icon.a(smallIcon)
            // When icon.a(smallIcon) returns true, the title and toolbar stay visible even with
            // empty text.
            showTitle = showTitle || showSmall
            showLarge = false
        } else {
            showLarge = icon.a(largeIcon)
            showSmall = false
        }
        title.gravity = style.p()

        title.isVisible = showTitle
        toolbar.isVisible = showTitle
        largeIcon.isVisible = showLarge
        smallIcon.isVisible = showSmall
    }
}
