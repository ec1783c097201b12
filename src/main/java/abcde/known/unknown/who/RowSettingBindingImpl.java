/*
 * Keeps the settings row's title in step with its Setting: setSetting, directly or through
 * setVariable, stores the setting, marks the binding dirty and requests a rebind, and
 * executeBindings later copies the title into settingTitle and clears the flag.
 */
package abcde.known.unknown.who;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.app.animals.hockey.BR;
import com.app.animals.hockey.R;
import com.app.animals.hockey.ui.settings.model.Setting;

/** RowSettingBinding over the views of row_setting; its variables reach the views in executeBindings. */
public class RowSettingBindingImpl extends RowSettingBinding {
    /**
     * True from the start so the first rebind runs; hasPendingBindings reports this flag.
     */
    private boolean mDirty = true;

    public RowSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0,
            root.findViewById(R.id.settingTitle));
        setRootTag(root);
        // Schedules the first pass, which with no setting yet sets a null title, shown by TextView
        // as empty text.
        invalidateAll();
    }

    @Override
    public void setSetting(@Nullable Setting setting) {
        this.mSetting = setting;
        mDirty = true;
        notifyPropertyChanged(BR.setting);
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
        // Only the setting variable is accepted; any other id answers false so the caller knows it
        // was not applied.
        if (BR.setting == variableId) {
            setSetting((Setting) variable);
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
        settingTitle.setText(mSetting == null ? null : mSetting.getTitle());
    }
}
