/*
 * Declares the typed handle to the country sheet's title and choice container, along with the
 * factories that create it. Both inflate overloads inflate without attaching, add the view to the
 * parent themselves when asked, then go through bind. Each call to bind builds a new
 * BottomSheetCountryBindingImpl with no binding component.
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

/** Binding of bottom_sheet_country: a title over the list of choices. */
public abstract class BottomSheetCountryBinding extends ViewDataBinding {
    @NonNull public final TextView txtTitle;
    @NonNull public final LinearLayout listContainer;


    protected BottomSheetCountryBinding(Object bindingComponent, View root, int localFieldCount, TextView txtTitle, LinearLayout listContainer) {
        super(bindingComponent, root, localFieldCount);
        this.txtTitle = txtTitle;
        this.listContainer = listContainer;
    }



    @NonNull
    public static BottomSheetCountryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates with attachToRoot false so the call returns the layout's own root, which bind
        // needs. With true, LayoutInflater would return the parent instead.
        View view = inflater.inflate(R.layout.bottom_sheet_country, root, false);
        // The view is attached only when both the flag is set and a parent exists; a null parent
        // silently skips attaching.
        if (attachToRoot && root != null) root.addView(view);
        return bind(view);
    }

    @NonNull
    public static BottomSheetCountryBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params generated from a parent and is
        // left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomSheetCountryBinding bind(@NonNull View view) {
        return new BottomSheetCountryBindingImpl(null, view);
    }
}
