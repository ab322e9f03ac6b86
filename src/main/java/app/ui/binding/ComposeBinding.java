package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;

import app.resources5.LayoutIds;

/**
 * A layout binding class used to access the views of a layout
 * and instantiate a {@link ComposeBinding} object.
 */
public final class ComposeBinding {
    private final ComposeView root;

    /**
     * The root {@link ComposeView} of the layout.
     */
    public final ComposeView composeView;

    private ComposeBinding(ComposeView root, ComposeView composeView) {
        this.root = root;
        this.composeView = composeView;
    }

    /**
     * Bind the views in {@link #root this binding}.
     * @param rootView the root view of the layout.
     * @return an instance of {@link ComposeBinding} that provides access to the
     * views in the {@link #bind bound} layout.
     * @throws NullPointerException if {@code rootView} is null.
     */
    public static ComposeBinding bind(View rootView) {
        // Casting null would not fail, so this check keeps a null root out of the binding.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The ComposeView is the whole layout, so root and composeView are the same object.
        final ComposeView composeView = (ComposeView) rootView;
        return new ComposeBinding(composeView, composeView);
    }

    /**
     * Inflate a new instance of {@link ComposeBinding}. The views in
     * the layout are not attached to a parent view group.
     *
     * @param inflater used to inflate the layout.
     * @return an instance of {@link ComposeBinding} that provides access to the
     * views in the {@link #bind bound} layout.
     */
    public static ComposeBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root gets no parent layout params and is left unattached.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate a new instance of {@link ComposeBinding}.
     *
     * @param inflater used to inflate the layout.
     * @param parent optional view to be the parent of the views in the layout.
     * @param attachToParent boolean indicating whether the views should be
     * attached to parent or not.
     * @return an instance of {@link ComposeBinding} that provides access to the
     * views in the {@link #bind bound} layout.
     */
    public static ComposeBinding inflate(LayoutInflater inflater,
                                         ViewGroup parent,
                                         boolean attachToParent) {
        // The parent is passed only for layout params. attachToParent true with a null parent
        // throws NullPointerException at addView.
        final View view = inflater.inflate(LayoutIds.compose, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public ComposeView getRoot() {
        return root;
    }
}
