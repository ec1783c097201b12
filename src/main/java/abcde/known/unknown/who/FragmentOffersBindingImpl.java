/*
 * Binds the offers page by finding offers_container once and handing it to FragmentOffersBinding.
 * There are no variables, so mDirty only tracks a requested rebind: invalidateAll sets it and
 * schedules one, executeBindings clears it, and hasPendingBindings reports it.
 */
package abcde.known.unknown.who;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.app.animals.hockey.R;
import com.app.animals.hockey.databinding.FragmentOffersBinding;

/** FragmentOffersBinding over the views of fragment_offers. */
public class FragmentOffersBindingImpl extends FragmentOffersBinding {
    /**
     * Pending from construction until the first executeBindings.
     */
    private boolean mDirty = true;

    public FragmentOffersBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0,
            root.findViewById(R.id.offers_container));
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
        // Every variable id is refused, which tells the caller this binding did not take it.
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
