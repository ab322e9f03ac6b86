package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import app.resources5.ViewIds;
import app.views.ViewFinder;

import au.com.valrevan.widget.ColorFilterImageView;

/**
 * A layout binding class used to access the views of a layout
 * and instantiate an {@link IconPairBinding} object.
 */
public final class IconPairBinding {
    private final LinearLayout root;

    /**
     * {@link ColorFilterImageView} view with ID {@code leftIconId}.
     */
    public final ColorFilterImageView leftIcon;

    /**
     * {@link ColorFilterImageView} view with ID {@code rightIconId}.
     */
    public final ColorFilterImageView rightIcon;

    /**
     * {@link LinearLayout} view with ID {@code leftPanelId}.
     */
    public final LinearLayout layoutDelete;

    /**
     * {@link LinearLayout} view with ID {@code rightPanelId}.
     */
    public final LinearLayout layoutEdit;

    private IconPairBinding(LinearLayout root, ColorFilterImageView leftIcon,
                            ColorFilterImageView rightIcon, LinearLayout leftPanel,
                            LinearLayout rightPanel) {
        this.root = root;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.layoutDelete = leftPanel;
        this.layoutEdit = rightPanel;
    }

    /**
     * Bind the views in {@link #root this binding}.
     * @param rootView the root view of the layout.
     * @return an instance of {@link IconPairBinding} that provides access to the
     * views in the {@link #bind bound} layout.
     * @throws NullPointerException if any of the required views in the layout are missing.
     */
    public static IconPairBinding bind(View rootView) {
        // id is reassigned before each lookup. The first null falls through to the throw below
        // with that ID, so this order fixes which missing view is reported.
        int id = ViewIds.leftIconId;
        final ColorFilterImageView leftIcon = (ColorFilterImageView) ViewFinder.find(rootView, id);
        if (leftIcon != null) {
            id = ViewIds.rightIconId;
            final ColorFilterImageView rightIcon = (ColorFilterImageView) ViewFinder.find(rootView, id);
            if (rightIcon != null) {
                id = ViewIds.leftPanelId;
                final LinearLayout leftPanel = (LinearLayout) ViewFinder.find(rootView, id);
                if (leftPanel != null) {
                    id = ViewIds.rightPanelId;
                    final LinearLayout rightPanel = (LinearLayout) ViewFinder.find(rootView, id);
                    if (rightPanel != null) {
                        // The root cast runs last. SwipeCardBinding also builds this binding for
                        // its actions view, so that view must be a LinearLayout holding these four
                        // views.
                        return new IconPairBinding((LinearLayout) rootView, leftIcon, rightIcon,
                                leftPanel, rightPanel);
                    }
                }
            }
        }

        // getResourceName throws Resources.NotFoundException for an ID that has no resource, and
        // that replaces this message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
