/*
 * Declares the settings tab's binding: the included toolbar's binding, the settings RecyclerView,
 * and two variables, a User and a list adapter, whose setters subclasses implement. The static
 * methods inflate fragment_settings and always return FragmentSettingsBindingImpl.
 */
package abcde.known.unknown.who;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.app.animals.hockey.R;
import com.app.animals.hockey.shared.model.User;

/** Binding of fragment_settings: the settings tab: the toolbar and the list of settings, whose adapter is a variable, with the user. */
public abstract class SettingBinding extends ViewDataBinding {
    /**
     * A nested binding for the included toolbar layout, so its views are reached through it rather
     * than directly.
     */
    @NonNull public final ToolBarBinding toolbar;
    @NonNull public final RecyclerView settingsList;
    @Nullable protected User mUser;
    /**
     * Raw adapter type, so the variable accepts any adapter whatever its view holder.
     */
    @Nullable protected RecyclerView.Adapter mAdapter;

    protected SettingBinding(Object bindingComponent, View root, int localFieldCount, ToolBarBinding toolbar, RecyclerView settingsList) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.settingsList = settingsList;
    }

    public abstract void setUser(@Nullable User user);

    @Nullable
    public User getUser() {
        return mUser;
    }

    /**
     * Only declared here; the subclass decides how the adapter reaches the views.
     */
    public abstract void setAdapter(@Nullable RecyclerView.Adapter adapter);

    @Nullable
    public RecyclerView.Adapter getAdapter() {
        return mAdapter;
    }

    @NonNull
    public static SettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflated detached; only attachToRoot with a non-null root adds it to the parent
        // afterwards.
        View view = inflater.inflate(R.layout.fragment_settings, root, false);
        if (attachToRoot && root != null) root.addView(view);
        return bind(view);
    }

    @NonNull
    public static SettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingBinding bind(@NonNull View view) {
        return new FragmentSettingsBindingImpl(null, view);
    }
}
