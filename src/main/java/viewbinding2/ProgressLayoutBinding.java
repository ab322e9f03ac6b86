/*
 * Binds the layout Layouts.progressLayout: a FrameLayout root holding a FrameLayout child
 * ViewIds.contentLayout and a ProgressBar child ViewIds.progressBar. The inflate methods inflate
 * the layout and then call bind. bind looks up both children and returns a binding, or throws a
 * NullPointerException naming the first id it could not find.
 */
package viewbinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import res.Layouts;
import res.ViewIds;

import viewbinding.ViewFinder;

public final class ProgressLayoutBinding {

    private final FrameLayout rootLayout;

    public final FrameLayout contentLayout;

    public final ProgressBar progressBar;

    private ProgressLayoutBinding(
            final FrameLayout rootLayout,
            final FrameLayout contentLayout,
            final ProgressBar progressBar
    ) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.progressBar = progressBar;
    }

    public FrameLayout getRoot() {
        return rootLayout;
    }

    public static ProgressLayoutBinding inflate(final LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    public static ProgressLayoutBinding inflateWithParent(
            final LayoutInflater inflater,
            final ViewGroup parent,
            final boolean attachToParent
    ) {
        // Inflating with attachToRoot false returns the layout root for bind; parent only provides
        // layout parameters here and must be non-null when attachToParent is true.
        final var view = inflater.inflate(Layouts.progressLayout, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ProgressLayoutBinding bind(final View view) {
        // idx keeps the id of the last looked-up child for the error message
        int idx = ViewIds.contentLayout;
        final FrameLayout contentLayout = (FrameLayout) ViewFinder.findChildViewById(view, idx);
        if (contentLayout != null) {
            idx = ViewIds.progressBar;
            final ProgressBar progressBar = (ProgressBar) ViewFinder.findChildViewById(view, idx);
            if (progressBar != null) {
                // The root is cast to FrameLayout, so a different root type fails with
                // ClassCastException even when both children exist.
                return new ProgressLayoutBinding((FrameLayout) view, contentLayout, progressBar);
            }
        }
        // Reached when either lookup returns null. Example: contentLayout found but progressBar
        // missing, so idx was moved to ViewIds.progressBar and the message names that id; if
        // contentLayout is missing, progressBar is never looked up.
        final var resources = view.getResources();
        throw new NullPointerException("Missing required view with ID: ".concat(resources.getResourceName(idx)));
    }
}
