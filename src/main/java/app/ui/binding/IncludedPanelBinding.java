package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import app.resources5.ViewIds;
import app.views.ViewFinder;

import au.com.valrevan.widget.ColorFilterImageView;

/**
 * A layout binding class used to access the views of a layout
 * and instantiate an {@link IncludedPanelBinding} object.
 */
public final class IncludedPanelBinding {
    private final LinearLayout root;

    /**
     * {@link ColorFilterImageView} view with ID {@code imageId}.
     */
    public final ColorFilterImageView image;

    /**
     * The root {@link LinearLayout} of the layout.
     */
    public final LinearLayout container;

    /** The panel's action button ({@code action_button}); null when the panel has none. */
    public final View actionButton;

    private IncludedPanelBinding(LinearLayout root, ColorFilterImageView image, LinearLayout container) {
        this.root = root;
        this.image = image;
        this.container = container;
        this.actionButton = root.findViewById(ViewIds.action_button);
    }

    /**
     * Bind the views in {@link #root this binding}.
     * @param rootView the root view of the layout.
     * @return an instance of {@link IncludedPanelBinding} that provides access to the
     * views in the {@link #bind bound} layout.
     * @throws NullPointerException if any of the required views in the layout are missing.
     */
    public static IncludedPanelBinding bind(View rootView) {
        // Only one view is looked up, so its ID is kept in a final local and reused for the error
        // message below.
        final int imageId = ViewIds.imageId;
        final ColorFilterImageView image = (ColorFilterImageView) ViewFinder.find(rootView, imageId);
        if (image == null) {
            // The resource name rather than the raw integer goes into the message, so the missing
            // view is named as it appears in the layout.
            final String missingId = rootView.getResources().getResourceName(imageId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        // The root serves as both root and container. A root that is not a LinearLayout fails here
        // with ClassCastException, after the image lookup has passed.
        final LinearLayout container = (LinearLayout) rootView;
        return new IncludedPanelBinding(container, image, container);
    }
}
