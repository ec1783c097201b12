/*
 * Finds the dialog's views by id and hands them to the base binding, then tags the root and marks
 * itself dirty. With no variables, executeBindings only clears the dirty flag, so a rebind changes
 * nothing on screen; hasPendingBindings stays true until that pass.
 */
package abcde.known.unknown.who;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.app.animals.hockey.R;

/** SessionLibEndSessionDialogBinding over the views of session_lib_end_session_dialog. */
public class SessionLibEndSessionDialogBindingImpl extends SessionLibEndSessionDialogBinding {
    private boolean mDirty = true;

    public SessionLibEndSessionDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Lookups follow the base constructor's parameters one for one; swapping two ids of the
        // same view type would still compile but wire the wrong views.
        super(bindingComponent, root, 0,
            root.findViewById(R.id.ivDialogIcon),
            root.findViewById(R.id.buttonDialogClose),
            root.findViewById(R.id.buttonDialogPositive),
            root.findViewById(R.id.buttonDialogNegative),
            root.findViewById(R.id.txtDialogTitle),
            root.findViewById(R.id.txtDialogSubTitle),
            root.findViewById(R.id.txtDialogMessage),
            root.findViewById(R.id.txtDialogEarning),
            root.findViewById(R.id.txtDialogInstruction),
            root.findViewById(R.id.progressDialogView));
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
        // Any id is refused because the layout declares no variables.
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
