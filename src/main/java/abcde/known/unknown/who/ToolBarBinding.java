/*
 * Abstract data binding for the toolbar layout. The static inflate overloads inflate the layout
 * unattached, optionally add it to the parent, and pass the view to bind, which builds the
 * concrete LayoutToolbarBindingImpl. The two Boolean variables sit in protected fields that only
 * the subclass's abstract setters fill. The getters just read those fields back, so they return
 * null until a setter has run.
 */
package abcde.known.unknown.who;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.app.animals.hockey.R;
import java.lang.Boolean;

/** Binding of layout_toolbar: the screens' top bar with its download and ad-debugger buttons. */
public abstract class ToolBarBinding extends ViewDataBinding {
    @NonNull public final View btnDownload;
    @NonNull public final View btnDebugger;
    @Nullable protected Boolean mShowDownloadFeature;
    @Nullable protected Boolean mShowAdDebuggerOption;

    protected ToolBarBinding(Object bindingComponent, View root, int localFieldCount, View btnDownload, View btnDebugger) {
        super(bindingComponent, root, localFieldCount);
        this.btnDownload = btnDownload;
        this.btnDebugger = btnDebugger;
    }

    public abstract void setShowDownloadFeature(@Nullable Boolean showDownloadFeature);

    @Nullable
    public Boolean getShowDownloadFeature() {
        return mShowDownloadFeature;
    }

    public abstract void setShowAdDebuggerOption(@Nullable Boolean showAdDebuggerOption);

    @Nullable
    public Boolean getShowAdDebuggerOption() {
        return mShowAdDebuggerOption;
    }

    @NonNull
    public static ToolBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflated with attachToRoot false, so the parent only supplies layout params. Adding the
        // view is done by hand on the next line, and only when a parent exists.
        View view = inflater.inflate(R.layout.layout_toolbar, root, false);
        if (attachToRoot && root != null) root.addView(view);
        return bind(view);
    }

    @NonNull
    public static ToolBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolBarBinding bind(@NonNull View view) {
        return new LayoutToolbarBindingImpl(null, view);
    }
}
