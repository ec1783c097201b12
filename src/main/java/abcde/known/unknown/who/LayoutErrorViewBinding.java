/*
 * Wraps an already inflated error layout, holding its root and looking up its image and message
 * views once, in bind. Callers reach the page through getRoot and set the image or message through
 * the two public fields.
 */
package abcde.known.unknown.who;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.app.animals.hockey.R;

/** View binding of layout_error_view: an image and a message shown when a page can't load. */
public final class LayoutErrorViewBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final ImageView errorImage;
    @NonNull public final TextView errorMessage;

    private LayoutErrorViewBinding(@NonNull View rootView, @NonNull ImageView errorImage, @NonNull TextView errorMessage) {
        this.rootView = rootView;
        this.errorImage = errorImage;
        this.errorMessage = errorMessage;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutErrorViewBinding bind(@NonNull View view) {
        // findViewById searches the given view and its descendants, so the view passed in must be
        // the error layout's root.
        return new LayoutErrorViewBinding(view, view.findViewById(R.id.errorImage), view.findViewById(R.id.errorMessage));
    }
}
