/*
 * Abstract data binding for the home activity layout, holding the bottom navigation, the home
 * button, the root container and the nested LoadingViewBinding as final fields. It declares no
 * binding variables, so it has no setters or getters. inflate and bind lead to
 * ActivityHomeBindingImpl, built with a null binding component.
 */
package com.app.animals.hockey.databinding;

import abcde.known.unknown.who.LoadingViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.app.animals.hockey.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/** Binding of activity_home: the main screen: the navigation host, the bottom menu with its home button, the loading container of the session library and the loading view. */
public abstract class ActivityHomeBinding extends ViewDataBinding {
    @NonNull public final BottomNavigationView bottomNavigation;
    @NonNull public final View homeButton;
    @NonNull public final FrameLayout rootContainer;
    /**
     * A binding rather than a view, so the included loading layout's own views are reached through
     * it.
     */
    @NonNull public final LoadingViewBinding loadingView;

    protected ActivityHomeBinding(Object bindingComponent, View root, int localFieldCount, BottomNavigationView bottomNavigation, View homeButton, FrameLayout rootContainer, LoadingViewBinding loadingView) {
        super(bindingComponent, root, localFieldCount);
        this.bottomNavigation = bottomNavigation;
        this.homeButton = homeButton;
        this.rootContainer = rootContainer;
        this.loadingView = loadingView;
    }

    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.activity_home, root, false);
        // The one-argument inflate passes no root, so a view it creates is never attached here and
        // the caller must add it.
        if (attachToRoot && root != null) root.addView(view);
        return bind(view);
    }

    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHomeBinding bind(@NonNull View view) {
        return new abcde.known.unknown.who.ActivityHomeBindingImpl(null, view);
    }
}
