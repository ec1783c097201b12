/*
 * Declares the typed handle to the delete-account sheet: its confirm and cancel buttons and one
 * click listener shared by both. The inflate overloads create the view without attaching it,
 * attach it when asked, and hand it to bind. bind builds a BottomSheetDeleteAccountBindingImpl,
 * and that subclass's setListener stores the listener and schedules the pass that puts it on the
 * buttons.
 */
package abcde.known.unknown.who;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.app.animals.hockey.R;

/** Binding of bottom_sheet_delete_account: asks to confirm deleting the account. */
public abstract class BottomSheetDeleteAccountBinding extends ViewDataBinding {
    @NonNull public final Button btnDeleteAccount;
    @NonNull public final Button btnCancel;
    /**
     * Kept in the base class so getListener can read it; only the subclass's setListener writes
     * it.
     */
    @Nullable protected View.OnClickListener mListener;

    protected BottomSheetDeleteAccountBinding(Object bindingComponent, View root, int localFieldCount, Button btnDeleteAccount, Button btnCancel) {
        super(bindingComponent, root, localFieldCount);
        this.btnDeleteAccount = btnDeleteAccount;
        this.btnCancel = btnCancel;
    }

    /**
     * An implementation must also mark the binding dirty, or the new listener would not reach the
     * buttons on the next pass.
     */
    public abstract void setListener(@Nullable View.OnClickListener listener);

    @Nullable
    public View.OnClickListener getListener() {
        return mListener;
    }

    @NonNull
    public static BottomSheetDeleteAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflating with attachToRoot false makes the call return the sheet's own root rather than
        // the parent.
        View view = inflater.inflate(R.layout.bottom_sheet_delete_account, root, false);
        if (attachToRoot && root != null) root.addView(view);
        return bind(view);
    }

    @NonNull
    public static BottomSheetDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomSheetDeleteAccountBinding bind(@NonNull View view) {
        return new BottomSheetDeleteAccountBindingImpl(null, view);
    }
}
