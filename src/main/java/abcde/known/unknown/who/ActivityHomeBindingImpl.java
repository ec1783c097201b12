/*
 * Connects the home screen's views to ActivityHomeBinding. The constructor looks up the bottom
 * navigation, home button, root container and included loading view by id and passes them to the
 * base class. The layout declares no variables and observes no fields, so the only state is the
 * dirty flag, which invalidateAll raises and executeBindings clears without touching any view.
 */
package abcde.known.unknown.who;

import abcde.known.unknown.who.LoadingViewBinding;
import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.app.animals.hockey.R;
import com.app.animals.hockey.databinding.ActivityHomeBinding;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/** ActivityHomeBinding over the views of activity_home. */
public class ActivityHomeBindingImpl extends ActivityHomeBinding {
    /**
     * Starts true, so the binding counts as pending until its first executeBindings pass.
     */
    private boolean mDirty = true;

    public ActivityHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // findViewById returns null for an id the inflated layout lacks, and that null reaches the
        // base class's field unchanged.
        super(bindingComponent, root, 0,
            root.findViewById(R.id.bottomNavigation),
            root.findViewById(R.id.homeButton),
            root.findViewById(R.id.rootContainer),
            LoadingViewBinding.bind(root.findViewById(R.id.s0)));
        setRootTag(root);
        // Raises the flag and asks the library to schedule the first pass.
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
        // There is nothing to push into views, so a pass only clears the flag that
        // hasPendingBindings reports.
        mDirty = false;
    }
}
