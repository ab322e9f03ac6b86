package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import app.resources5.ViewIds;
import app.views.ViewFinder;

import au.com.valrevan.view.robotto.RobotoTextView;

/**
 * A layout binding class used to access the views of a layout
 * and instantiate a {@link FrameTextBinding} object.
 */
public final class FrameTextBinding {
    private final FrameLayout root;

    /**
     * The root {@link FrameLayout} of the layout.
     */
    public final FrameLayout frame;

    /**
     * {@link RobotoTextView} view with ID {@code frameLabelId}.
     */
    public final RobotoTextView summaryView;

    private FrameTextBinding(FrameLayout root, FrameLayout frame,
                             RobotoTextView summaryView) {
        this.root = root;
        this.frame = frame;
        this.summaryView = summaryView;
    }

    /**
     * Bind the views in {@link #root this binding}.
     * @param rootView the root view of the layout.
     * @return an instance of {@link FrameTextBinding} that provides access to the
     * views in the {@link #bind bound} layout.
     * @throws NullPointerException if any of the required views in the layout are missing.
     */
    public static FrameTextBinding bind(View rootView) {
        // The cast comes before the lookup, so a wrong root type throws ClassCastException even
        // when the label exists. Frame and root are the same object.
        final FrameLayout frame = (FrameLayout) rootView;
        final int labelId = ViewIds.frameLabelId;
        final RobotoTextView summaryView = (RobotoTextView) ViewFinder.find(rootView, labelId);
        if (summaryView != null) {
            return new FrameTextBinding(frame, frame, summaryView);
        }

        // There is only one lookup, so labelId names the missing view directly.
        final String missingId = rootView.getResources().getResourceName(labelId);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    public FrameLayout getRoot() {
        return root;
    }
}
