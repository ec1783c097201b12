/*
 * Connects the delete-account sheet's two buttons to a single listener variable. setListener,
 * which setVariable also reaches through BR.listener, stores the listener, raises the dirty flag,
 * notifies property observers and requests a rebind. executeBindings then puts the stored listener
 * on both buttons and clears the flag.
 */
package abcde.known.unknown.who;

import android.view.View;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.app.animals.hockey.BR;
import com.app.animals.hockey.R;

/** BottomSheetDeleteAccountBinding over the views of bottom_sheet_delete_account; its variables reach the views in executeBindings. */
public class BottomSheetDeleteAccountBindingImpl extends BottomSheetDeleteAccountBinding {
    private boolean mDirty = true;

    public BottomSheetDeleteAccountBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Looks up the buttons by id; findViewById returns null for a missing id.
        super(bindingComponent, root, 0,
            root.findViewById(R.id.btnDeleteAccount),
            root.findViewById(R.id.btnCancel));
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setListener(@Nullable View.OnClickListener listener) {
        this.mListener = listener;
        mDirty = true;
        // Tells property-change callbacks registered on this binding that listener changed, in
        // addition to scheduling the rebind.
        notifyPropertyChanged(BR.listener);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        mDirty = true;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return mDirty;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // BR.listener is the only variable this binding accepts; the cast throws
        // ClassCastException if the value is not an OnClickListener.
        if (BR.listener == variableId) {
            setListener((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        mDirty = false;
        // Both buttons get the same listener, so it must tell them apart by the clicked view. A
        // null listener removes the click handler from both.
        btnDeleteAccount.setOnClickListener(mListener);
        btnCancel.setOnClickListener(mListener);
    }
}
