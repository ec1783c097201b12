/*
 * Declares the typed handle to the rating sheet: the rate and feedback buttons and one click
 * listener they share. The inflate overloads inflate without attaching, attach when asked, and go
 * through bind, which builds a BottomSheetRateBindingImpl. That subclass's setListener stores the
 * listener and schedules the pass that puts it on the buttons.
 */
package abcde.known.unknown.who;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.app.animals.hockey.R;

/** Binding of bottom_sheet_rate: rate in the store, or leave feedback. */
public abstract class BottomSheetRateBinding extends ViewDataBinding {
    @NonNull public final Button btnRate;
    @NonNull public final Button btnFeedback;
    /**
     * Read by getListener and written only by the subclass's setListener.
     */
    @Nullable protected OnClickListener mListener;

    protected BottomSheetRateBinding(Object bindingComponent, View root, int localFieldCount, Button btnRate, Button btnFeedback) {
        super(bindingComponent, root, localFieldCount);
        this.btnRate = btnRate;
        this.btnFeedback = btnFeedback;
    }

    /**
     * An implementation must mark the binding dirty so the listener reaches both buttons on the
     * next pass.
     */
    public abstract void setListener(@Nullable OnClickListener listener);

    @Nullable
    public OnClickListener getListener() {
        return mListener;
    }

    @NonNull
    public static BottomSheetRateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot false keeps the returned view as the sheet's own root, which bind wraps.
        View view = inflater.inflate(R.layout.bottom_sheet_rate, root, false);
        if (attachToRoot && root != null) root.addView(view);
        return bind(view);
    }

    @NonNull
    public static BottomSheetRateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomSheetRateBinding bind(@NonNull View view) {
        return new BottomSheetRateBindingImpl(null, view);
    }
}
