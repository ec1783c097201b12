/*
 * Declares the home layout's binding, which holds its toolbar include and child fragment
 * container, along with static factories. Both inflate overloads inflate fragment_home and pass
 * the view to bind, which wraps it in a FragmentHomeBindingImpl.
 */
package abcde.known.unknown.who;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.app.animals.hockey.R;

/** Binding of fragment_home: the home tab: the toolbar and the container of the page of the session library. */
public abstract class FragmentHomeBinding extends ViewDataBinding {
    @NonNull public final ToolBarBinding toolbarLayout;
    @NonNull public final FrameLayout childFragmentContainer;

    protected FragmentHomeBinding(Object bindingComponent, View root, int localFieldCount, ToolBarBinding toolbarLayout, FrameLayout childFragmentContainer) {
        super(bindingComponent, root, localFieldCount);
        this.toolbarLayout = toolbarLayout;
        this.childFragmentContainer = childFragmentContainer;
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates unattached so the view is added by hand only when attachToRoot is set and a
        // parent exists; a non-null root still supplies the layout params.
        View view = inflater.inflate(R.layout.fragment_home, root, false);
        if (attachToRoot && root != null) root.addView(view);
        return bind(view);
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the view gets no layout params from a container and is returned
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHomeBinding bind(@NonNull View view) {
        return new FragmentHomeBindingImpl(null, view);
    }
}
