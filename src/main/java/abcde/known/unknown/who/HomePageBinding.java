/*
 * Exposes the home page's start-session button and creates the binding for that page, either by
 * inflating the layout or by wrapping a view already inflated. Both inflate overloads end in bind,
 * so every route yields the same binding type over the same layout.
 */
package abcde.known.unknown.who;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.app.animals.hockey.R;

/** Binding of session_lib_fragment_home: the home page of the session library. */
public abstract class HomePageBinding extends ViewDataBinding {
    @NonNull public final View buttonStartSession;

    protected HomePageBinding(Object bindingComponent, View root, int localFieldCount, View buttonStartSession) {
        super(bindingComponent, root, localFieldCount);
        this.buttonStartSession = buttonStartSession;
    }

    @NonNull
    public static HomePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passing root while not attaching lets the inflater build layout params for root's type;
        // the view is then added by hand only when asked to attach and a root exists. For example,
        // inflate(inflater) passes a null root and attaches nothing.
        View view = inflater.inflate(R.layout.session_lib_fragment_home, root, false);
        if (attachToRoot && root != null) root.addView(view);
        return bind(view);
    }

    @NonNull
    public static HomePageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomePageBinding bind(@NonNull View view) {
        return new SessionLibFragmentHomeBindingImpl(null, view);
    }
}
