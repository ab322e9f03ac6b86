/*
 * Binds a layout whose root is itself the only bound LinearLayout, so there are no child lookups.
 * inflate inflates SINGLE_LINEAR_LAYOUT and optionally attaches it, and bind casts the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.resources5.LayoutIds;

/**
 * A view binding for a single linear layout.
 */
public final class SingleLinearLayoutBinding {
    private final LinearLayout rootView;

    public final LinearLayout layout;

    private SingleLinearLayoutBinding(LinearLayout rootView, LinearLayout layout) {
        this.rootView = rootView;
        this.layout = layout;
    }

    /**
     * A null view is rejected with a NullPointerException whose message is rootView. A non-null
     * view that is not a LinearLayout throws ClassCastException.
     */
    public static SingleLinearLayoutBinding bind(View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        } else {
            LinearLayout array = (LinearLayout) view;
            // The same object is stored as both rootView and layout.
            return new SingleLinearLayoutBinding(array, array);
        }
    }

    /**
     * attachToParent true needs a non-null parent for addView.
     */
    public static SingleLinearLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutIds.SINGLE_LINEAR_LAYOUT, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return SingleLinearLayoutBinding.bind(view);
    }

    public LinearLayout getRootView() {
        return this.rootView;
    }
}
