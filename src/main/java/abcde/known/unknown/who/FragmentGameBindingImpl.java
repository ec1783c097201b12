/*
 * Binds the game page: the constructor wraps the toolBar and dialogLayout includes in their own
 * bindings, finds gameContainer and requests a first rebind. The click listener is its one
 * variable. It arrives through setClickListener or setVariable, which store it and mark the
 * binding dirty, and executeBindings then puts it on the toolbar's back button.
 */
package abcde.known.unknown.who;

import abcde.known.unknown.who.LayoutGameScoreViewBinding;
import abcde.known.unknown.who.SessionLibEndSessionDialogBinding;
import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.app.animals.hockey.BR;
import com.app.animals.hockey.R;
import com.app.animals.hockey.databinding.FragmentGameBinding;

/** FragmentGameBinding over the views of fragment_game; its variables reach the views in executeBindings. */
public class FragmentGameBindingImpl extends FragmentGameBinding {
    private boolean mDirty = true;

    public FragmentGameBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0,
            LayoutGameScoreViewBinding.bind(root.findViewById(R.id.toolBar)),
            root.findViewById(R.id.gameContainer),
            SessionLibEndSessionDialogBinding.bind(root.findViewById(R.id.dialogLayout)));
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        mDirty = true;
        notifyPropertyChanged(BR.clickListener);
        requestRebind();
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
        if (BR.clickListener == variableId) {
            // The cast throws ClassCastException if anything but a View.OnClickListener or null is
            // passed for this id.
            setClickListener((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        mDirty = false;
        // Runs on each rebind, so a null listener clears the back button's handler; no other view
        // gets the listener here.
        toolBar.backButton.setOnClickListener(mClickListener);
    }
}
