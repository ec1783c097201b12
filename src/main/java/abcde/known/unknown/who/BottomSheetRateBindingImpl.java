/*
 * Connects the rating sheet's two buttons to one listener variable. The constructor gets the
 * buttons from a single mapBindings walk over the view tree. setListener, also reached through
 * setVariable with BR.listener, stores the listener, raises the dirty flag and requests a rebind.
 * executeBindings then puts the listener on both buttons and clears the flag.
 */
package abcde.known.unknown.who;

import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.app.animals.hockey.BR;
import com.app.animals.hockey.R;

/** BottomSheetRateBinding over the views of bottom_sheet_rate; its variables reach the views in executeBindings. */
public class BottomSheetRateBindingImpl extends BottomSheetRateBinding {
    private boolean mDirty = true;
    /**
     * Slot numbers for mapBindings; each must stay below the count of 3, and slot 0 is not read
     * here.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.btnRate, 1);
        sViewsWithIds.put(R.id.btnFeedback, 2);
    }

    public BottomSheetRateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // An id absent from the layout leaves its slot null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private BottomSheetRateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts throw ClassCastException if these ids belong to something other than a Button.
        super(bindingComponent, root, 0, (Button) bindings[1], (Button) bindings[2]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setListener(@Nullable OnClickListener listener) {
        this.mListener = listener;
        mDirty = true;
        // Sends no property-change notice; the listener reaches the buttons only through the
        // scheduled pass.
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
        if (BR.listener == variableId) {
            // Only BR.listener is accepted; a value that is not an OnClickListener makes the cast
            // throw.
            setListener((OnClickListener) variable);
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
        // Both buttons share one listener, which must tell them apart by the clicked view; a null
        // listener clears both.
        btnRate.setOnClickListener(mListener);
        btnFeedback.setOnClickListener(mListener);
    }
}
