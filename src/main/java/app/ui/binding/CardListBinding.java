package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources5.ViewIds;
import viewbinding.ViewFinder;

import com.google.android.material.card.MaterialCardView;

/**
 * Holds the views of the card list layout. The root is a RelativeLayout, and every field is set
 * once in bind.
 */
public final class CardListBinding {
    private final RelativeLayout rootView;

    public final View topView;

    public final MaterialCardView firstCard;

    public final MaterialCardView secondCard;

    public final MaterialCardView thirdCard;

    public final ImageView firstIcon;

    public final ImageView secondIcon;

    public final ImageView thirdIcon;

    /**
     * This is the root view itself, not a child looked up by id, so it is the same object as
     * rootView.
     */
    public final RelativeLayout container;

    public final TextView titleText;

    public final RecyclerView itemList;

    /**
     * Nested binding built from the view found under ViewIds.includedSection.
     */
    public final ChipFilterBinding includedSection;

    private CardListBinding(RelativeLayout rootView, View topView, MaterialCardView firstCard,
            MaterialCardView secondCard, MaterialCardView thirdCard, ImageView firstIcon,
            ImageView secondIcon, ImageView thirdIcon, RelativeLayout container, TextView titleText,
            RecyclerView itemList, ChipFilterBinding includedSection) {
        this.rootView = rootView;
        this.topView = topView;
        this.firstCard = firstCard;
        this.secondCard = secondCard;
        this.thirdCard = thirdCard;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.container = container;
        this.titleText = titleText;
        this.itemList = itemList;
        this.includedSection = includedSection;
    }

    /**
     * Looks up each required child of rootView in a fixed order and stops at the first lookup that
     * returns null. The root must be a RelativeLayout, or the cast for container throws
     * ClassCastException.
     */
    public static CardListBinding bind(View rootView) {
        // Always holds the id of the most recent lookup, so on failure it names the view that was
        // not found.
        int id;
        id = ViewIds.topView;
        View topView = ViewFinder.find(rootView, id);
        if (topView != null) {
            id = ViewIds.firstCard;
            MaterialCardView firstCard = (MaterialCardView) ViewFinder.find(rootView, id);
            if (firstCard != null) {
                id = ViewIds.secondCard;
                MaterialCardView secondCard = (MaterialCardView) ViewFinder.find(rootView, id);
                if (secondCard != null) {
                    id = ViewIds.thirdCard;
                    MaterialCardView thirdCard = (MaterialCardView) ViewFinder.find(rootView, id);
                    if (thirdCard != null) {
                        id = ViewIds.firstIcon;
                        ImageView firstIcon = (ImageView) ViewFinder.find(rootView, id);
                        if (firstIcon != null) {
                            id = ViewIds.secondIcon;
                            ImageView secondIcon = (ImageView) ViewFinder.find(rootView, id);
                            if (secondIcon != null) {
                                id = ViewIds.thirdIcon;
                                ImageView thirdIcon = (ImageView) ViewFinder.find(rootView, id);
                                if (thirdIcon != null) {
                                    // The cast happens only after the seven earlier lookups
                                    // succeed. A missing child is therefore reported before a root
                                    // of the wrong type.
                                    RelativeLayout container = (RelativeLayout) rootView;
                                    id = ViewIds.titleText;
                                    TextView titleText = (TextView) ViewFinder.find(rootView, id);
                                    if (titleText != null) {
                                        id = ViewIds.itemList;
                                        RecyclerView itemList = (RecyclerView) ViewFinder.find(rootView, id);
                                        if (itemList != null) {
                                            id = ViewIds.includedSection;
                                            View includedSection = ViewFinder.find(rootView, id);
                                            if (includedSection != null) {
                                                // container is passed twice, once as the private
                                                // root and once as the public container field.
                                                return new CardListBinding(container, topView, firstCard, secondCard, thirdCard, firstIcon, secondIcon, thirdIcon, container, titleText, itemList, ChipFilterBinding.bind(includedSection));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. The message gives the resource name of that
        // id.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
