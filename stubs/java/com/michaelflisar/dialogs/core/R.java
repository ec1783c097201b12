// Stand-in for the dialogs library's R class (not served here): its resources live in
// stubs/res/values/dialogs.xml under names of their own, so that the app's short names (style a,
// the session library's bottom-sheet theme) don't replace them; the short names it is read by
// point at them.
package com.michaelflisar.dialogs.core;

public final class R {
    public static final class style {
        public static final int a = com.app.animals.hockey.R.style.dialogs_title_small;
    }

    public static final class dimen {
        public static final int b = com.app.animals.hockey.R.dimen.dialogs_icon_small;
    }
}
