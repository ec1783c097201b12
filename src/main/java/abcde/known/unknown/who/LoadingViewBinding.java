/*
 * Declares the loading view's three parts and creates the binding that fills them, either by
 * inflating the layout or by wrapping a view already inflated. Both routes build
 * LayoutLoadingViewBindingImpl, which finds the parts in the view it is given.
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

/** Binding of layout_loading_view: the loading container, its image and its text. */
public abstract class LoadingViewBinding extends ViewDataBinding {
    @NonNull public final View progressContainer;
    @NonNull public final View progressImage;
    @NonNull public final TextView progressText;

    protected LoadingViewBinding(Object bindingComponent, View root, int localFieldCount,
                                 View progressContainer, View progressImage, TextView progressText) {
        super(bindingComponent, root, localFieldCount);
        this.progressContainer = progressContainer;
        this.progressImage = progressImage;
        this.progressText = progressText;
    }

    @NonNull
    public static LoadingViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Root only supplies layout params here; the view joins root only when attachToRoot is
        // true and root is not null.
        View view = inflater.inflate(R.layout.layout_loading_view, root, false);
        if (attachToRoot && root != null) root.addView(view);
        // The implementation takes an array of root views and uses its first entry as the
        // binding's root, hence the one-element array.
        return new LayoutLoadingViewBindingImpl(null, new View[]{view});
    }

    @NonNull
    public static LoadingViewBinding bind(@NonNull View view) {
        return new LayoutLoadingViewBindingImpl(null, new View[]{view});
    }
}
