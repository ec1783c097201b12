/*
 * Declares the withdraw layout's binding, which holds its fragment container and error view
 * include, along with static factories. Both inflate overloads inflate fragment_withdraw_page and
 * pass the view to bind, which wraps it in a FragmentWithdrawPageBindingImpl.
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

/** Binding of fragment_withdraw_page: the withdraw tab: the wallet container and the error view. */
public abstract class FragmentWithdrawPageBinding extends ViewDataBinding {
    @NonNull public final FrameLayout fragmentContainer;
    @NonNull public final LayoutErrorViewBinding errorLayout;

    protected FragmentWithdrawPageBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout fragmentContainer, LayoutErrorViewBinding errorLayout) {
        super(bindingComponent, root, localFieldCount);
        this.fragmentContainer = fragmentContainer;
        this.errorLayout = errorLayout;
    }

    @NonNull
    public static FragmentWithdrawPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflating unattached lets the view be added only when attachToRoot is set and a parent
        // exists, while a non-null root still gives it layout params.
        View view = inflater.inflate(R.layout.fragment_withdraw_page, root, false);
        if (attachToRoot && root != null) root.addView(view);
        return bind(view);
    }

    @NonNull
    public static FragmentWithdrawPageBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means no container layout params and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWithdrawPageBinding bind(@NonNull View view) {
        return new FragmentWithdrawPageBindingImpl(null, view);
    }
}
