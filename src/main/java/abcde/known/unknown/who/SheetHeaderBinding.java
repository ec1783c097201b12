/*
 * Plain view binding with no data: bind takes the header's root view and finds its close button,
 * and getRoot hands the same root back.
 */
package abcde.known.unknown.who;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.app.animals.hockey.R;

/** View binding of layout_sheet_header, the bottom sheets' header with its close button. */
public final class SheetHeaderBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final View btnClose;

    private SheetHeaderBinding(@NonNull View rootView, @NonNull View btnClose) {
        this.rootView = rootView;
        this.btnClose = btnClose;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static SheetHeaderBinding bind(@NonNull View view) {
        // The view passed in is treated as the root; the close button is searched for only in it
        // and its descendants.
        return new SheetHeaderBinding(view, view.findViewById(R.id.btnClose));
    }
}
