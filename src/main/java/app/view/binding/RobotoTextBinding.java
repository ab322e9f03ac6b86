/*
 * Wraps a layout whose root view is a RobotoTextView. bind checks for null, casts, and stores that
 * one view as both root and textView. inflate inflates the roboto text layout and then calls bind.
 */
package app.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.resources.LayoutIds;
import au.com.valrevan.view.robotto.RobotoTextView;

public final class RobotoTextBinding {
    private final RobotoTextView root;

    public final RobotoTextView textView;

    private RobotoTextBinding(final RobotoTextView root, final RobotoTextView textView) {
        this.root = root;
        this.textView = textView;
    }

    /**
     * A null view fails with the message rootView. A view of another type fails at the cast with
     * ClassCastException.
     */
    public static RobotoTextBinding bind(final View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }

        RobotoTextView rootView = (RobotoTextView)view;
        return new RobotoTextBinding(rootView, rootView);
    }

    /**
     * Inflates without attaching, then adds to parent only when attachToParent is true. parent
     * must be non-null in that case.
     */
    public static RobotoTextBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
            final boolean attachToParent) {
        final View view = inflater.inflate(LayoutIds.robotoText, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public RobotoTextView getRoot() {
        return root;
    }
}
