/*
 * Implements the home binding, binding the toolbarLayout include and finding
 * childFragmentContainer in the constructor. With no variables, mDirty only marks a requested
 * rebind: invalidateAll sets it and schedules one, executeBindings clears it, and
 * hasPendingBindings reports it.
 */
package abcde.known.unknown.who;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.app.animals.hockey.R;

/** FragmentHomeBinding over the views of fragment_home. */
public class FragmentHomeBindingImpl extends FragmentHomeBinding {
    /**
     * True from the start, so the binding is pending until its first executeBindings.
     */
    private boolean mDirty = true;

    public FragmentHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0,
            ToolBarBinding.bind(root.findViewById(R.id.toolbarLayout)),
            root.findViewById(R.id.childFragmentContainer));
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
