/*
 * Abstract data binding for the game fragment layout. Its score toolbar and end-session dialog are
 * nested bindings, and the game container is a plain FrameLayout. The one variable, the click
 * listener, lives in a protected field that the subclass setter fills, and the getter returns it,
 * null until set. inflate and bind lead to FragmentGameBindingImpl with a null binding component.
 */
package com.app.animals.hockey.databinding;

import abcde.known.unknown.who.LayoutGameScoreViewBinding;
import abcde.known.unknown.who.SessionLibEndSessionDialogBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.app.animals.hockey.R;

/** Binding of fragment_game: the game screen: its top bar, the container of the game and the shared dialog; the click listener goes to the back button. */
public abstract class FragmentGameBinding extends ViewDataBinding {
    @NonNull public final LayoutGameScoreViewBinding toolBar;
    @NonNull public final FrameLayout gameContainer;
    @NonNull public final SessionLibEndSessionDialogBinding dialogLayout;
    /**
     * Written only by the subclass's setClickListener, so getClickListener reflects the last value
     * passed there.
     */
    @Nullable protected View.OnClickListener mClickListener;

    protected FragmentGameBinding(Object bindingComponent, View root, int localFieldCount, LayoutGameScoreViewBinding toolBar, FrameLayout gameContainer, SessionLibEndSessionDialogBinding dialogLayout) {
        super(bindingComponent, root, localFieldCount);
        this.toolBar = toolBar;
        this.gameContainer = gameContainer;
        this.dialogLayout = dialogLayout;
    }

    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

    @Nullable
    public View.OnClickListener getClickListener() {
        return mClickListener;
    }

    @NonNull
    public static FragmentGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.fragment_game, root, false);
        // Because inflation used false, the result matches attaching during inflation, except that
        // the view is added only when root is non-null.
        if (attachToRoot && root != null) root.addView(view);
        return bind(view);
    }

    @NonNull
    public static FragmentGameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGameBinding bind(@NonNull View view) {
        return new abcde.known.unknown.who.FragmentGameBindingImpl(null, view);
    }
}
