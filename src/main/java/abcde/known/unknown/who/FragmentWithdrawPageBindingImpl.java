/*
 * Implements the withdraw binding, finding fragmentContainer and binding the errorLayout include
 * in the constructor. It has no variables, so mDirty only records a requested rebind:
 * invalidateAll sets it and schedules one, executeBindings clears it, and hasPendingBindings
 * reports it.
 */
package abcde.known.unknown.who;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.app.animals.hockey.R;

/** FragmentWithdrawPageBinding over the views of fragment_withdraw_page. */
public class FragmentWithdrawPageBindingImpl extends FragmentWithdrawPageBinding {
    /**
     * True from construction, so the binding reads as pending until executeBindings first runs.
     */
    private boolean mDirty = true;

    public FragmentWithdrawPageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0,
            root.findViewById(R.id.fragmentContainer),
            LayoutErrorViewBinding.bind(root.findViewById(R.id.errorLayout)));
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
        // Refuses every variable id.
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
