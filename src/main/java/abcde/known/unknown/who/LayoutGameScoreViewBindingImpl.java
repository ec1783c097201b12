/*
 * Fills LayoutGameScoreViewBinding's back button by an id lookup on the root, and takes no
 * variables and watches no fields. Its only state is the dirty flag: invalidateAll sets it and
 * asks for a rebind, and executeBindings only clears it, so hasPendingBindings stays true from
 * construction until the first rebind runs.
 */
package abcde.known.unknown.who;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.app.animals.hockey.R;

/** LayoutGameScoreViewBinding over the views of layout_game_score_view. */
public class LayoutGameScoreViewBindingImpl extends LayoutGameScoreViewBinding {
    private boolean mDirty = true;

    public LayoutGameScoreViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0,
            root.findViewById(R.id.backButton));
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
