/*
 * Abstract data binding for the offers fragment layout, exposing only the FrameLayout container as
 * a final field and declaring no variables. inflate inflates the layout against root without
 * attaching it, adds it when attachToRoot is true and root is non-null, and then binds it. bind
 * creates FragmentOffersBindingImpl with a null binding component.
 */
package com.app.animals.hockey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.app.animals.hockey.R;

/** Binding of fragment_offers: the offers tab, whose offer-wall page goes into offers_container. */
public abstract class FragmentOffersBinding extends ViewDataBinding {
    @NonNull public final FrameLayout offersContainer;

    protected FragmentOffersBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout offersContainer) {
        super(bindingComponent, root, localFieldCount);
        // Set once here and final, so the same container instance serves for the binding's whole
        // life.
        this.offersContainer = offersContainer;
    }

    @NonNull
    public static FragmentOffersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.fragment_offers, root, false);
        if (attachToRoot && root != null) root.addView(view);
        return bind(view);
    }

    @NonNull
    public static FragmentOffersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOffersBinding bind(@NonNull View view) {
        return new abcde.known.unknown.who.FragmentOffersBindingImpl(null, view);
    }
}
