/*
 * Connects LoadingViewBinding to a layout given as an array of root views, of which only the first
 * becomes the binding's root. It takes no variables and watches no fields, so a rebind only clears
 * the dirty flag that invalidateAll sets.
 */
package abcde.known.unknown.who;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.app.animals.hockey.R;

/** LoadingViewBinding over the layout's root (the container s0). */
public class LayoutLoadingViewBindingImpl extends LoadingViewBinding {
    private boolean mDirty = true;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The numbers are slots in the array that mapBindings fills; the private constructor reads
        // slots 1 to 3 as container, image and text, so a change here needs the same change there.
        sViewsWithIds.put(R.id.progressContainer, 1);
        sViewsWithIds.put(R.id.progressImage, 2);
        sViewsWithIds.put(R.id.progressText, 3);
    }

    public LayoutLoadingViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] root) {
        // Four slots, indices 0 to 3, of which this class reads 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private LayoutLoadingViewBindingImpl(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        super(bindingComponent, root[0], 0, (View) bindings[1], (View) bindings[2], (TextView) bindings[3]);
        setRootTag(root);
        invalidateAll();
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        mDirty = false;
    }
}
