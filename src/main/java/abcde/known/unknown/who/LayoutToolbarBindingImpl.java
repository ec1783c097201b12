/*
 * Holds two optional Boolean flags and turns each into the visibility of one toolbar button.
 * Setting a flag, directly or through setVariable, stores it, marks the binding dirty and asks for
 * a rebind; executeBindings then clears the flag and applies both visibilities together. The two
 * buttons are found once, in the constructor, by the ids in the static table.
 */
package abcde.known.unknown.who;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.app.animals.hockey.BR;
import com.app.animals.hockey.R;
import java.lang.Boolean;

/** ToolBarBinding over the views of layout_toolbar; its variables reach the views in executeBindings. */
public class LayoutToolbarBindingImpl extends ToolBarBinding {
    private boolean mDirty = true;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each id maps to the slot of the bindings array that the private constructor reads;
        // changing a number here means changing the matching index there.
        sViewsWithIds.put(R.id.btnDownload, 1);
        sViewsWithIds.put(R.id.btnDebugger, 2);
    }

    public LayoutToolbarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private LayoutToolbarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (View) bindings[1], (View) bindings[2]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setShowDownloadFeature(@Nullable Boolean showDownloadFeature) {
        this.mShowDownloadFeature = showDownloadFeature;
        mDirty = true;
        requestRebind();
    }

    @Override
    public void setShowAdDebuggerOption(@Nullable Boolean showAdDebuggerOption) {
        this.mShowAdDebuggerOption = showAdDebuggerOption;
        mDirty = true;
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
        // A known id returns true after the cast; a value that is not a Boolean fails that cast
        // with a ClassCastException.
        if (BR.showDownloadFeature == variableId) {
            setShowDownloadFeature((Boolean) variable);
            return true;
        }
        if (BR.showAdDebuggerOption == variableId) {
            setShowAdDebuggerOption((Boolean) variable);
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
        // Only TRUE shows a button: null and false both give GONE, so a button stays hidden until
        // its flag is set to true.
        btnDownload.setVisibility(Boolean.TRUE.equals(mShowDownloadFeature) ? View.VISIBLE : View.GONE);
        btnDebugger.setVisibility(Boolean.TRUE.equals(mShowAdDebuggerOption) ? View.VISIBLE : View.GONE);
    }
}
