/*
 * Abstract data binding for the landing activity layout, with no view fields and no variables, so
 * it only wraps the root view passed to ViewDataBinding. inflate builds the layout detached and
 * adds it to root only when asked and root is non-null. bind then creates
 * ActivityLandingBindingImpl.
 */
package com.app.animals.hockey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.app.animals.hockey.R;

/** Binding of activity_landing: the landing screen, its root only. */
public abstract class ActivityLandingBinding extends ViewDataBinding {

    protected ActivityLandingBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @NonNull
    public static ActivityLandingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.activity_landing, root, false);
        if (attachToRoot && root != null) root.addView(view);
        return bind(view);
    }

    @NonNull
    public static ActivityLandingBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to passing no parent and false, so the returned root is detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLandingBinding bind(@NonNull View view) {
        return new abcde.known.unknown.who.ActivityLandingBindingImpl(null, view);
    }
}
