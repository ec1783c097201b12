/*
 * Builds the feedback sheet's binding from one walk of its view tree. mapBindings fills slots 1 to
 * 5 as sViewsWithIds directs; the private constructor casts four of them and wraps the fifth, the
 * header's root, in its own binding. setListener or setVariable stores the click listener and
 * requests a rebind, and executeBindings puts it on the send button and the header's close button.
 */
package abcde.known.unknown.who;

import abcde.known.unknown.who.SheetHeaderBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.ProgressBar;
import androidx.databinding.DataBindingComponent;
import com.app.animals.hockey.BR;
import com.app.animals.hockey.R;

/** BottomSheetFeedbackBinding over the views of bottom_sheet_feedback; its variables reach the views in executeBindings. */
public class BottomSheetFeedbackBindingImpl extends BottomSheetFeedbackBinding {
    private boolean mDirty = true;
    /**
     * Slot numbers for mapBindings; each must stay below the count of 6 passed to it, and slot 0
     * is not read here.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.progressView, 1);
        sViewsWithIds.put(R.id.btnSend, 2);
        sViewsWithIds.put(R.id.edtEmail, 3);
        sViewsWithIds.put(R.id.edtMessage, 4);
        sViewsWithIds.put(R.id.layoutHeader, 5);
    }

    public BottomSheetFeedbackBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A view id absent from the layout leaves its slot null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private BottomSheetFeedbackBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 5 holds the header's root view, which SheetHeaderBinding.bind wraps. The other
        // slots are cast directly and throw ClassCastException on a view of another type.
        super(bindingComponent, root, 0, (ProgressBar) bindings[1], (Button) bindings[2], (EditText) bindings[3], (EditText) bindings[4], SheetHeaderBinding.bind((View) bindings[5]));
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setListener(@Nullable OnClickListener listener) {
        this.mListener = listener;
        mDirty = true;
        // Requests a rebind but sends no property-change notice, so the listener reaches the views
        // only through the scheduled pass.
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
        btnSend.setOnClickListener(mListener);
        // The send and close buttons share one listener, which must tell them apart by the clicked
        // view; null removes both handlers.
        layoutHeader.btnClose.setOnClickListener(mListener);
    }
}
