/*
 * Declares the settings row's binding: the settingTitle view plus a Setting variable whose setter
 * subclasses provide. The static inflate and bind methods build it from row_setting and always
 * return RowSettingBindingImpl, which fills the title from the setting.
 */
package abcde.known.unknown.who;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.app.animals.hockey.R;
import com.app.animals.hockey.ui.settings.model.Setting;

/** Binding of row_setting: one item of the settings list; its setting names the row. */
public abstract class RowSettingBinding extends ViewDataBinding {
    @NonNull public final TextView settingTitle;
    @Nullable protected Setting mSetting;

    protected RowSettingBinding(Object bindingComponent, View root, int localFieldCount, TextView settingTitle) {
        super(bindingComponent, root, localFieldCount);
        this.settingTitle = settingTitle;
    }

    public abstract void setSetting(@Nullable Setting setting);

    @Nullable
    public Setting getSetting() {
        return mSetting;
    }

    @NonNull
    public static RowSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflated without attaching so the view is added by hand below only when asked and a
        // parent exists; with attachToRoot true but a null root the view stays detached.
        View view = inflater.inflate(R.layout.row_setting, root, false);
        if (attachToRoot && root != null) root.addView(view);
        return bind(view);
    }

    @NonNull
    public static RowSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowSettingBinding bind(@NonNull View view) {
        // No binding component is passed, so the binding uses none.
        return new RowSettingBindingImpl(null, view);
    }
}
