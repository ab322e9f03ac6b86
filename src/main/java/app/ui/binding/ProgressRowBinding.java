/*
 * Binds a row rooted at a LinearLayout to a ProgressBar and a status TextView. bind looks up the
 * bar, then the text, and builds the binding only when both exist; otherwise it throws with the
 * resource name of the missing id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.resources5.ViewIds;
import viewbinding.ViewFinder;

public final class ProgressRowBinding {
    private final LinearLayout rootView;

    public final ProgressBar progressBar;

    public final TextView statusText;

    private ProgressRowBinding(LinearLayout rootView, ProgressBar progressBar, TextView statusText) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.statusText = statusText;
    }

    /**
     * There is no inflate, so rootView must be an inflated row whose root is a LinearLayout. Any
     * other root type fails the final cast with ClassCastException.
     */
    public static ProgressRowBinding bind(View rootView) {
        int id;
        id = ViewIds.progressBar;
        ProgressBar progressBar = (ProgressBar) ViewFinder.find(rootView, id);
        if (progressBar != null) {
            id = ViewIds.statusText;
            TextView statusText = (TextView) ViewFinder.find(rootView, id);
            if (statusText != null) {
                return new ProgressRowBinding((LinearLayout) rootView, progressBar, statusText);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
