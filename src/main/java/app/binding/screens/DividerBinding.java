/*
 * Binds the layout LayoutIds.dividerLayout, whose root must be a ConstraintLayout, and exposes the
 * single child view found under ViewIds.dividerId. inflate and inflateAttached inflate the layout
 * and pass its root to bind. bind throws a NullPointerException naming the ID if the divider is
 * absent.
 */
package app.binding.screens;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.values.LayoutIds;
import app.res.values.ViewIds;

import viewbinding.ViewFinder;

public final class DividerBinding {

    private final ConstraintLayout root;

    /** Divider view. */
    public final View divider;

    private DividerBinding(
            final ConstraintLayout root,
            final View divider
    ) {
        this.root = root;
        this.divider = divider;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static DividerBinding inflate(final LayoutInflater inflater) {
        return inflateAttached(inflater, null, false);
    }

    public static DividerBinding inflateAttached(
            final LayoutInflater inflater,
            final ViewGroup parent,
            final boolean attachToParent
    ) {
        // Inflates with attach false and adds the view afterwards, so bind always receives the
        // layout root, never parent.
        View root = inflater.inflate(LayoutIds.dividerLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DividerBinding bind(final View rootView) {
        // Kept as a plain View with no cast, so any view type under dividerId is accepted.
        View divider = ViewFinder.findChildViewById(rootView, ViewIds.dividerId);
        if (divider == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(ViewIds.dividerId));
        }

        // The root is cast after the lookup, so a wrong root type fails with ClassCastException
        // only when the divider exists.
        return new DividerBinding((ConstraintLayout) rootView, divider);
    }
}
