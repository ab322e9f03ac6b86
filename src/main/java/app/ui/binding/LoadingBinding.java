/*
 * Binds a loading view to its frame and progress bar; bind throws naming the first of the two it
 * cannot find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import app.resources5.ViewIds;

import viewbinding.ViewFinder;

public final class LoadingBinding {

    /**
     * Typed as plain View and stored without a cast, so unlike the other bindings this one accepts
     * a root of any view type.
     */
    private final View root;

    public final FrameLayout frame;

    public final ProgressBar progressBar;

    private LoadingBinding(View root, FrameLayout frame, ProgressBar progressBar) {
        this.root = root;
        this.frame = frame;
        this.progressBar = progressBar;
    }

    /**
     * The frame is looked up first; if it is present but the progress bar is not, id is
     * ViewIds.loadingProgressBar when the message is built.
     */
    public static LoadingBinding bind(View view) {
        int id;
        missingId: {
            id = ViewIds.loadingFrame;
            android.widget.FrameLayout frame = ViewFinder.findViewById(view, id);
            if (frame != null) {
                id = ViewIds.loadingProgressBar;
                android.widget.ProgressBar progressBar = ViewFinder.findViewById(view, id);
                if (progressBar != null) {
                    return new LoadingBinding(view, frame, progressBar);
                }
                break missingId;
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
