/*
 * Wraps a layout that is a single FrameLayout with no children to look up, so bind only checks for
 * null and casts.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.resources5.LayoutIds;

public final class FrameLayoutBinding {
    private final FrameLayout rootView;

    public final FrameLayout container;

    private FrameLayoutBinding(FrameLayout rootView, FrameLayout container) {
        this.rootView = rootView;
        this.container = container;
    }

    public FrameLayout getRootView() {
        return rootView;
    }

    public static FrameLayoutBinding bind(View view) {
        // With no child lookups there is no ID to report, so a null view is rejected explicitly
        // under the name rootView.
        if (view == null) {
            throw new NullPointerException("rootView");
        }

        // container and rootView end up as the same FrameLayout object. A view of any other type
        // throws ClassCastException here.
        FrameLayout container = (FrameLayout) view;
        return new FrameLayoutBinding((FrameLayout) view, container);
    }

    public static FrameLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FrameLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached so that bind gets the layout root. If attachToParent is true, parent
        // must be non-null.
        View root = inflater.inflate(LayoutIds.frameLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
