/*
 * Abstract data binding for the user statistics layout, exposing its close button, progress bar
 * and two text views as final fields set once in the constructor. The click listener and
 * statistics variables live in protected fields that the subclass's abstract setters fill. The
 * getters return them unchanged, and they stay null until set. Static inflate inflates the layout
 * unattached and delegates to bind, which builds LayoutUserStatisticsBindingImpl.
 */
package abcde.known.unknown.who;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.app.animals.hockey.R;
import com.app.animals.hockey.shared.model.UserStatistics;

/** Binding of layout_user_statistics: the XP overlay. */
public abstract class UserStatisticsBinding extends ViewDataBinding {
    @NonNull public final View btnClose;
    @NonNull public final View progressBar;
    @NonNull public final TextView txtLoading;
    @NonNull public final TextView txtSpentTime;
    @Nullable protected OnClickListener mClickListener;
    @Nullable protected UserStatistics mStatistics;

    protected UserStatisticsBinding(Object bindingComponent, View root, int localFieldCount, View btnClose, View progressBar, TextView txtLoading, TextView txtSpentTime) {
        super(bindingComponent, root, localFieldCount);
        this.btnClose = btnClose;
        this.progressBar = progressBar;
        this.txtLoading = txtLoading;
        this.txtSpentTime = txtSpentTime;
    }

    public abstract void setClickListener(@Nullable OnClickListener clickListener);

    @Nullable
    public OnClickListener getClickListener() {
        return mClickListener;
    }

    public abstract void setStatistics(@Nullable UserStatistics statistics);

    @Nullable
    public UserStatistics getStatistics() {
        return mStatistics;
    }

    @NonNull
    public static UserStatisticsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passing root lets its layout params apply, while attachment is decided on the next line:
        // with attachToRoot true but no root, the view stays detached and is still bound.
        View view = inflater.inflate(R.layout.layout_user_statistics, root, false);
        if (attachToRoot && root != null) root.addView(view);
        return bind(view);
    }

    @NonNull
    public static UserStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UserStatisticsBinding bind(@NonNull View view) {
        return new LayoutUserStatisticsBindingImpl(null, view);
    }
}
