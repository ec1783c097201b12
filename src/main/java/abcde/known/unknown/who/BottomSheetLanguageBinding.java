/*
 * Declares the typed handle to the language sheet's title and choice container, and the factories
 * that make it. Each inflate overload inflates without attaching, adds the view to the parent only
 * when asked and a parent exists, then calls bind. bind creates a new
 * BottomSheetLanguageBindingImpl with no binding component on each call.
 */
package abcde.known.unknown.who;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.app.animals.hockey.R;

/** Binding of bottom_sheet_language: a title over the list of choices. */
public abstract class BottomSheetLanguageBinding extends ViewDataBinding {
    @NonNull public final TextView txtTitle;
    @NonNull public final LinearLayout listContainer;


    protected BottomSheetLanguageBinding(Object bindingComponent, View root, int localFieldCount, TextView txtTitle, LinearLayout listContainer) {
        super(bindingComponent, root, localFieldCount);
        this.txtTitle = txtTitle;
        this.listContainer = listContainer;
    }



    @NonNull
    public static BottomSheetLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot false makes inflate return the layout's own root, which bind needs; true
        // would return the parent.
        View view = inflater.inflate(R.layout.bottom_sheet_language, root, false);
        if (attachToRoot && root != null) root.addView(view);
        return bind(view);
    }

    @NonNull
    public static BottomSheetLanguageBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params generated from a parent and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomSheetLanguageBinding bind(@NonNull View view) {
        return new BottomSheetLanguageBindingImpl(null, view);
    }
}
