/*
 * Wraps the scroll_layout root, a NestedScrollView with no bound children, and exposes only that
 * root through getRoot.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;

import resources.Layouts;

public final class ScrollLayoutBinding {
    private final NestedScrollView rootView;

    private ScrollLayoutBinding(NestedScrollView rootView) {
        this.rootView = rootView;
    }

    /**
     * There are no child ids to check. The only failures are a null root, reported as a
     * NullPointerException with the message rootView, or a ClassCastException when the root is not
     * a NestedScrollView.
     */
    public static ScrollLayoutBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        } else {
            return new ScrollLayoutBinding((NestedScrollView) rootView);
        }
    }

    public static ScrollLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ScrollLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates scroll_layout without attaching; parent must be non-null when attachToParent is
        // true.
        View root = inflater.inflate(Layouts.scroll_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public NestedScrollView getRoot() {
        return rootView;
    }
}
