/*
 * Builds the language sheet's binding from one walk of its view tree. mapBindings puts the title
 * and list container in the slots named by sViewsWithIds, and the private constructor casts them
 * into the base fields. No variables or observed fields exist, so the dirty flag, set by
 * invalidateAll and cleared by executeBindings, is the only state.
 */
package abcde.known.unknown.who;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.app.animals.hockey.R;

/** BottomSheetLanguageBinding over the views of bottom_sheet_language; its variables reach the views in executeBindings. */
public class BottomSheetLanguageBindingImpl extends BottomSheetLanguageBinding {
    private boolean mDirty = true;
    /**
     * Slots must stay below the count of 3 passed to mapBindings; slot 0 is not read here.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.txtTitle, 1);
        sViewsWithIds.put(R.id.listContainer, 2);
    }

    public BottomSheetLanguageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // An id missing from the layout leaves its slot null, and that null reaches a @NonNull
        // field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private BottomSheetLanguageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts throw ClassCastException if these ids belong to views of other types.
        super(bindingComponent, root, 0, (TextView) bindings[1], (LinearLayout) bindings[2]);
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
        // With nothing to bind, a pass just clears the flag.
        mDirty = false;

    }
}
