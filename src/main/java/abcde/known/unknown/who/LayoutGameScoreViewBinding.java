/*
 * Gives the game's score bar its back button and creates the binding for that layout, by inflating
 * it or by wrapping a view already inflated. Both inflate overloads end in bind, which returns the
 * concrete binding.
 */
package abcde.known.unknown.who;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.app.animals.hockey.R;

/** Binding of layout_game_score_view: the top bar of the game with its back button. */
public abstract class LayoutGameScoreViewBinding extends ViewDataBinding {
    @NonNull public final View backButton;

    protected LayoutGameScoreViewBinding(Object bindingComponent, View root, int localFieldCount, View backButton) {
        super(bindingComponent, root, localFieldCount);
        this.backButton = backButton;
    }

    @NonNull
    public static LayoutGameScoreViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The root is passed only so the inflater can make matching layout params; the view joins
        // root only when attachToRoot is true and root is not null, e.g. inflate(inflater)
        // attaches nothing.
        View view = inflater.inflate(R.layout.layout_game_score_view, root, false);
        if (attachToRoot && root != null) root.addView(view);
        return bind(view);
    }

    @NonNull
    public static LayoutGameScoreViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutGameScoreViewBinding bind(@NonNull View view) {
        return new LayoutGameScoreViewBindingImpl(null, view);
    }
}
