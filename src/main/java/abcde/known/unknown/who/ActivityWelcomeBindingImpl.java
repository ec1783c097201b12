/*
 * Wraps the welcome screen's root view in a binding with no child views, variables or observed
 * fields. Every override is empty or returns false, so the library never finds pending bindings
 * here.
 */
package abcde.known.unknown.who;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of activity_welcome: its root only, as nothing looks up its views or sets its variables. */
public class ActivityWelcomeBindingImpl extends ViewDataBinding {
    public ActivityWelcomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // False for any id, so a caller setting a variable learns that this layout does not use
        // it.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
