/*
 * Binds the settings page: the constructor binds the toolbar include, finds settingsList and
 * requests a first rebind. The user and the adapter arrive through their setters or setVariable.
 * Each setter stores the value, marks the binding dirty, notifies the property's observers and
 * requests a rebind, and executeBindings then puts the stored adapter on the list.
 */
package abcde.known.unknown.who;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.app.animals.hockey.BR;
import com.app.animals.hockey.R;
import com.app.animals.hockey.shared.model.User;

/** SettingBinding over the views of fragment_settings; its variables reach the views in executeBindings. */
public class FragmentSettingsBindingImpl extends SettingBinding {
    private boolean mDirty = true;

    public FragmentSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0,
            ToolBarBinding.bind(root.findViewById(R.id.toolbar)),
            root.findViewById(R.id.settingsList));
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setUser(@Nullable User user) {
        this.mUser = user;
        mDirty = true;
        notifyPropertyChanged(BR.user);
        requestRebind();
    }

    @Override
    public void setAdapter(@Nullable RecyclerView.Adapter adapter) {
        this.mAdapter = adapter;
        mDirty = true;
        notifyPropertyChanged(BR.adapter);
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
        // The casts are unchecked, so a value of the wrong type for either id throws
        // ClassCastException.
        if (BR.user == variableId) {
            setUser((User) variable);
            return true;
        }
        if (BR.adapter == variableId) {
            setAdapter((RecyclerView.Adapter) variable);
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
        // The identity check avoids handing the list the adapter it already has, which would make
        // RecyclerView discard its current views; a null adapter removes the current one.
        if (settingsList.getAdapter() != mAdapter) settingsList.setAdapter(mAdapter);
    }
}
