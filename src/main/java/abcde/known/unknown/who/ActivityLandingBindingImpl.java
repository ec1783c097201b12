/*
 * Gives ActivityLandingBinding a concrete binding over the landing screen's root. It declares no
 * variables and observes no fields, so one dirty flag is its only state: invalidateAll raises it
 * and requests a pass, and executeBindings clears it without touching any view.
 */
package abcde.known.unknown.who;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.app.animals.hockey.R;
import com.app.animals.hockey.databinding.ActivityLandingBinding;

/** ActivityLandingBinding over the views of activity_landing. */
public class ActivityLandingBindingImpl extends ActivityLandingBinding {
    /**
     * True from construction until the first executeBindings, so hasPendingBindings reports work
     * before the first frame is bound.
     */
    private boolean mDirty = true;

    public ActivityLandingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
        // Without this call, no first pass would be scheduled for the new binding.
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
