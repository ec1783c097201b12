/*
 * Declares the typed handle to the feedback sheet: a progress bar, the send button, email and
 * message fields, the included header's binding, and one click listener. The inflate overloads
 * inflate without attaching, attach when asked, and end in bind. bind wraps the view in a
 * BottomSheetFeedbackBindingImpl, which places the listener on the send and close buttons during
 * its next binding pass.
 */
package abcde.known.unknown.who;

import abcde.known.unknown.who.SheetHeaderBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.ProgressBar;
import androidx.databinding.ViewDataBinding;
import com.app.animals.hockey.R;

/** Binding of bottom_sheet_feedback: the email and message fields, send button, spinner and the header's close button. */
public abstract class BottomSheetFeedbackBinding extends ViewDataBinding {
    @NonNull public final ProgressBar progressView;
    @NonNull public final Button btnSend;
    @NonNull public final EditText edtEmail;
    @NonNull public final EditText edtMessage;
    /**
     * The included header's own binding; its btnClose is wired to mListener by the subclass.
     */
    @NonNull public final SheetHeaderBinding layoutHeader;
    /**
     * Read by getListener and written only by the subclass's setListener.
     */
    @Nullable protected OnClickListener mListener;

    protected BottomSheetFeedbackBinding(Object bindingComponent, View root, int localFieldCount, ProgressBar progressView, Button btnSend, EditText edtEmail, EditText edtMessage, SheetHeaderBinding layoutHeader) {
        super(bindingComponent, root, localFieldCount);
        this.progressView = progressView;
        this.btnSend = btnSend;
        this.edtEmail = edtEmail;
        this.edtMessage = edtMessage;
        this.layoutHeader = layoutHeader;
    }

    /**
     * An implementation must mark the binding dirty so the listener reaches btnSend and the
     * header's btnClose on the next pass.
     */
    public abstract void setListener(@Nullable OnClickListener listener);

    @Nullable
    public OnClickListener getListener() {
        return mListener;
    }

    @NonNull
    public static BottomSheetFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot false keeps the returned view as the sheet's own root, which bind wraps.
        View view = inflater.inflate(R.layout.bottom_sheet_feedback, root, false);
        if (attachToRoot && root != null) root.addView(view);
        return bind(view);
    }

    @NonNull
    public static BottomSheetFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomSheetFeedbackBinding bind(@NonNull View view) {
        return new BottomSheetFeedbackBindingImpl(null, view);
    }
}
