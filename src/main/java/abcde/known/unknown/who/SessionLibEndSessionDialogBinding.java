/*
 * Declares the dialog's binding as view references with no variables; the inflate overloads build
 * it from session_lib_end_session_dialog and bind wraps a view in
 * SessionLibEndSessionDialogBindingImpl, which finds each view by id. Callers fill texts and set
 * listeners through these fields themselves, since nothing here binds data.
 */
package abcde.known.unknown.who;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.app.animals.hockey.R;

/** Binding of session_lib_end_session_dialog: the session dialog: icon, texts, its buttons and progress. */
public abstract class SessionLibEndSessionDialogBinding extends ViewDataBinding {
    @NonNull public final ImageView ivDialogIcon;
    /**
     * Typed as plain View, so only View-level calls such as click listeners apply to it.
     */
    @NonNull public final View buttonDialogClose;
    @NonNull public final Button buttonDialogPositive;
    @NonNull public final Button buttonDialogNegative;
    @NonNull public final TextView txtDialogTitle;
    @NonNull public final TextView txtDialogSubTitle;
    @NonNull public final TextView txtDialogMessage;
    @NonNull public final TextView txtDialogEarning;
    @NonNull public final TextView txtDialogInstruction;
    /**
     * Plain View as well, so only View-level calls such as visibility changes apply.
     */
    @NonNull public final View progressDialogView;

    /**
     * Receives views the subclass already found; localFieldCount is forwarded so the base class
     * sizes its table of observed fields.
     */
    protected SessionLibEndSessionDialogBinding(Object bindingComponent, View root, int localFieldCount, ImageView ivDialogIcon, View buttonDialogClose, Button buttonDialogPositive, Button buttonDialogNegative, TextView txtDialogTitle, TextView txtDialogSubTitle, TextView txtDialogMessage, TextView txtDialogEarning, TextView txtDialogInstruction, View progressDialogView) {
        super(bindingComponent, root, localFieldCount);
        this.ivDialogIcon = ivDialogIcon;
        this.buttonDialogClose = buttonDialogClose;
        this.buttonDialogPositive = buttonDialogPositive;
        this.buttonDialogNegative = buttonDialogNegative;
        this.txtDialogTitle = txtDialogTitle;
        this.txtDialogSubTitle = txtDialogSubTitle;
        this.txtDialogMessage = txtDialogMessage;
        this.txtDialogEarning = txtDialogEarning;
        this.txtDialogInstruction = txtDialogInstruction;
        this.progressDialogView = progressDialogView;
    }

    @NonNull
    public static SessionLibEndSessionDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The parent only supplies layout parameters here; the view joins it below only when
        // attachToRoot is true and root is not null.
        View view = inflater.inflate(R.layout.session_lib_end_session_dialog, root, false);
        if (attachToRoot && root != null) root.addView(view);
        return bind(view);
    }

    @NonNull
    public static SessionLibEndSessionDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, LayoutInflater drops the layout root's layout_ attributes, which it only
        // applies against a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SessionLibEndSessionDialogBinding bind(@NonNull View view) {
        return new SessionLibEndSessionDialogBindingImpl(null, view);
    }
}
