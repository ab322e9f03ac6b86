/*
 * Binds the layout Layouts.frameLayout, whose root must be a FrameLayout holding a FrameLayout
 * child with id ViewIds.contentLayout. inflate and inflateWithParent inflate the layout and then
 * call bind. bind looks up the child and either returns a binding holding root and child or
 * throws.
 */
package viewbinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import res.Layouts;
import res.ViewIds;

import viewbinding.ViewFinder;

public final class FrameLayoutBinding {

    private final FrameLayout rootLayout;

    public final FrameLayout contentLayout;

    private FrameLayoutBinding(
            final FrameLayout rootLayout,
            final FrameLayout contentLayout
    ) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
    }

    public FrameLayout getRoot() {
        return rootLayout;
    }

    public static FrameLayoutBinding inflate(final LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    public static FrameLayoutBinding inflateWithParent(
            final LayoutInflater inflater,
            final ViewGroup parent,
            final boolean attachToParent
    ) {
        // attachToRoot is always false, so the inflater returns the layout's own root view, which
        // bind needs; parent still supplies layout parameters, and attaching is done by addView.
        // With attachToParent true, parent must be non-null.
        final var view = inflater.inflate(Layouts.frameLayout, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static FrameLayoutBinding bind(final View view) {
        final int idx = ViewIds.contentLayout;
        final FrameLayout contentLayout = (FrameLayout) ViewFinder.findChildViewById(view, idx);
        // If the lookup returns null, the NullPointerException message carries the resource name
        // of ViewIds.contentLayout rather than the bare integer id.
        if (contentLayout == null) {
            final var resources = view.getResources();
            throw new NullPointerException("Missing required view with ID: ".concat(resources.getResourceName(idx)));
        }
        // The root is cast unchecked, so a view that is not a FrameLayout fails with
        // ClassCastException.
        return new FrameLayoutBinding((FrameLayout) view, contentLayout);
    }
}
