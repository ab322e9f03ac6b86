package app.ui.binding;

import android.view.View;

import androidx.cardview.widget.CardView;

import app.resources5.ViewIds;
import app.views.ViewFinder;

/**
 * A layout binding class used to access the views of a layout
 * and instantiate a {@link CardHeaderBinding} object.
 */
public final class CardHeaderBinding {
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
     * {@link View} view with ID {@code contentId}.
     */
    public final View content;

    private CardHeaderBinding(CardView root, CardView card,
                              HeaderBinding header, View content) {
        this.root = root;
        this.card = card;
        this.header = header;
        this.content = content;
    }

    /**
     * Bind the views in {@link #root this binding}.
     * @param rootView the root view of the layout.
     * @return an instance of {@link CardHeaderBinding} that provides access to the
     * views in the {@link #bind bound} layout.
     * @throws NullPointerException if any of the required views in the layout are missing.
     */
    public static CardHeaderBinding bind(View rootView) {
        // The cast comes first, so a root that is not a CardView throws ClassCastException before
        // any lookup. Root and card are the same object.
        final CardView root = (CardView) rootView;
        int id = ViewIds.headerId;
        final View header = ViewFinder.find(rootView, id);
        if (header != null) {
            // The included header is bound before content is looked up. Any exception from
            // HeaderBinding.bind propagates, and content is never checked.
            final HeaderBinding headerBinding = HeaderBinding.bind(header);
            id = ViewIds.contentId;
            final View content = ViewFinder.find(rootView, id);
            if (content != null) {
                return new CardHeaderBinding(root, root, headerBinding, content);
            }
        }

        // id holds headerId or contentId, whichever lookup returned null.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
