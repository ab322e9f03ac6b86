package app.ui.binding;

import android.view.View;

import androidx.cardview.widget.CardView;

import app.resources5.ViewIds;
import app.views.ViewFinder;

import com.daimajia.swipe.SwipeLayout;

/**
 * A layout binding class used to access the views of a layout
 * and instantiate a {@link SwipeCardBinding} object.
 */
public final class SwipeCardBinding {
    private final CardView root;

    /**
     * The root {@link CardView} of the layout.
     */
    public final CardView card;

    /**
     * {@link HeaderBinding} view with ID {@code headerId}.
     */
    public final HeaderBinding header;

    /**
     * {@link SwipeLayout} view with ID {@code swipeLayoutId}.
     */
    public final SwipeLayout swipe;

    /**
     * {@link IconPairBinding} view with ID {@code actionsId}.
     */
    public final IconPairBinding actions;

    /**
     * {@link View} view with ID {@code contentId}.
     */
    public final View footer;

    private SwipeCardBinding(CardView root, CardView card,
                             HeaderBinding header, SwipeLayout swipeLayout,
                             IconPairBinding actions, View footer) {
        this.root = root;
        this.card = card;
        this.header = header;
        this.swipe = swipeLayout;
        this.actions = actions;
        this.footer = footer;
    }

    /**
     * Bind the views in {@link #root this binding}.
     * @param rootView the root view of the layout.
     * @return an instance of {@link SwipeCardBinding} that provides access to the
     * views in the {@link #bind bound} layout.
     * @throws NullPointerException if any of the required views in the layout are missing.
     */
    public static SwipeCardBinding bind(View rootView) {
        // The cast comes first, so a root that is not a CardView throws ClassCastException before
        // any lookup. Root and card are the same object.
        final CardView root = (CardView) rootView;
        int id = ViewIds.headerId;
        final View header = ViewFinder.find(rootView, id);
        if (header != null) {
            // Included layouts are bound as soon as they are found. An exception from
            // HeaderBinding.bind stops the chain before the later views are checked.
            final HeaderBinding headerBinding = HeaderBinding.bind(header);
            id = ViewIds.swipeLayoutId;
            final SwipeLayout swipeLayout = (SwipeLayout) ViewFinder.find(rootView, id);
            if (swipeLayout != null) {
                id = ViewIds.actionsId;
                final View actions = ViewFinder.find(rootView, id);
                if (actions != null) {
                    // The actions view must satisfy IconPairBinding.bind, so it must be a
                    // LinearLayout holding both icons and both panels.
                    final IconPairBinding actionsBinding = IconPairBinding.bind(actions);
                    id = ViewIds.contentId;
                    // footer is bound to contentId, the same ID CardHeaderBinding uses for its
                    // content.
                    final View footer = ViewFinder.find(rootView, id);
                    if (footer != null) {
                        return new SwipeCardBinding(root, root, headerBinding, swipeLayout, actionsBinding, footer);
                    }
                }
            }
        }

        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
