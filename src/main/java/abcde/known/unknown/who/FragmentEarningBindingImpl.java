/*
 * Binds the earning page by finding the lottieAnimation view once and handing it to
 * SessionPageBinding. It has no variables, so mDirty only records that a rebind was asked for:
 * invalidateAll sets it and schedules one, executeBindings clears it, and hasPendingBindings
 * reports it.
 */
package abcde.known.unknown.who;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.airbnb.lottie.LottieAnimationView;
import com.app.animals.hockey.R;

/** SessionPageBinding over the views of fragment_earning. */
public class FragmentEarningBindingImpl extends SessionPageBinding {
    /**
     * Starts true, so the binding counts as pending even before the constructor's invalidateAll
     * runs.
     */
    private boolean mDirty = true;

    public FragmentEarningBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0,
            root.findViewById(R.id.lottieAnimation));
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
