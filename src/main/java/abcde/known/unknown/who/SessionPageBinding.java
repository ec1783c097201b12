/*
 * Declares the session page's binding around a Lottie view; inflate and bind build it from
 * fragment_earning, and bind always returns FragmentEarningBindingImpl.
 */
package abcde.known.unknown.who;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.app.animals.hockey.R;

/** Binding of fragment_earning: the session page with its character animation. */
public abstract class SessionPageBinding extends ViewDataBinding {
    @NonNull public final LottieAnimationView lottieAnimation;

    protected SessionPageBinding(Object bindingComponent, View root, int localFieldCount, LottieAnimationView lottieAnimation) {
        super(bindingComponent, root, localFieldCount);
        this.lottieAnimation = lottieAnimation;
    }

    @NonNull
    public static SessionPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The parent only supplies layout parameters here; the view joins it below only when
        // attachToRoot is true and root is not null.
        View view = inflater.inflate(R.layout.fragment_earning, root, false);
        if (attachToRoot && root != null) root.addView(view);
        return bind(view);
    }

    @NonNull
    public static SessionPageBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, LayoutInflater drops the layout root's layout_ attributes, since it
        // applies them only against a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SessionPageBinding bind(@NonNull View view) {
        return new FragmentEarningBindingImpl(null, view);
    }
}
