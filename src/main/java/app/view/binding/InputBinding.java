/*
 * Wraps a layout whose root is itself an MBEditView, so bind does no child lookups. It stores that
 * one view as both root and editView.
 */
package app.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.resources.LayoutIds;
import au.com.valrevan.widget.MBEditView;

public final class InputBinding {
    private final MBEditView root;

    public final MBEditView editView;

    private InputBinding(final MBEditView root, final MBEditView editView) {
        this.root = root;
        this.editView = editView;
    }

    /**
     * A null view fails with the message rootView. Any other view that is not an MBEditView fails
     * at the cast with ClassCastException.
     */
    public static InputBinding bind(final View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }

        MBEditView rootView = (MBEditView)view;
        return new InputBinding(rootView, rootView);
    }

    /**
     * Inflates with attach set to false and adds to parent only on request, so parent must be
     * non-null when attachToParent is true.
     */
    public static InputBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
            final boolean attachToParent) {
        final View view = inflater.inflate(LayoutIds.input, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public MBEditView getRoot() {
        return root;
    }
}
