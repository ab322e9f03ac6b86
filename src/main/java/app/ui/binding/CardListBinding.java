/*
 * Binds a card-row layout whose root is a RelativeLayout. bind looks up ten child views by id in a
 * fixed order, casts each to its widget type and hands them to the private constructor, which only
 * stores them. The root itself is also exposed as container. The included child is wrapped by
 * ChipFilterBinding.bind before it is stored. The class has no inflate or getRoot, so callers
 * inflate the layout themselves and pass its root to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources5.ViewIds;
import viewbinding.ViewFinder;

import com.google.android.material.card.MaterialCardView;

public final class CardListBinding {
    /**
     * Holds the same object as container, because bind passes the cast root for both parameters.
     */
    private final RelativeLayout rootView;

    public final View topView;

    public final MaterialCardView cvImgCategory;

    public final MaterialCardView cvLogoInitials;

    public final MaterialCardView cvMerchantLogo;

    public final ImageView imgCategory;

    public final ImageView imgLogo;

    public final ImageView imgSelectionState;

    public final RelativeLayout container;

    public final TextView logoInitials;

    public final RecyclerView recyclerViewAttachments;

    /**
     * A binding built over the view found under ViewIds.includedSection, not the raw view itself.
     */
    public final ChipFilterBinding includedSection;

    /**
     * Reachable only through bind, which calls it only after every argument has been found
     * non-null.
     */
    private CardListBinding(RelativeLayout rootView, View topView, MaterialCardView cvImgCategory,
            MaterialCardView cvLogoInitials, MaterialCardView cvMerchantLogo, ImageView imgCategory,
            ImageView imgLogo, ImageView imgSelectionState, RelativeLayout container, TextView logoInitials,
            RecyclerView recyclerViewAttachments, ChipFilterBinding includedSection) {
        this.rootView = rootView;
        this.topView = topView;
        this.cvImgCategory = cvImgCategory;
        this.cvLogoInitials = cvLogoInitials;
        this.cvMerchantLogo = cvMerchantLogo;
        this.imgCategory = imgCategory;
        this.imgLogo = imgLogo;
        this.imgSelectionState = imgSelectionState;
        this.container = container;
        this.logoInitials = logoInitials;
        this.recyclerViewAttachments = recyclerViewAttachments;
        this.includedSection = includedSection;
    }

    /**
     * Each lookup sets id first, so when a check fails, id still names the missing view and the
     * final throw reports it. Example: if topView and firstCard are found but secondCard is not,
     * control falls through to the throw with id equal to ViewIds.secondCard.
     */
    public static CardListBinding bind(View rootView) {
        int id;
        id = ViewIds.topView;
        View topView = ViewFinder.find(rootView, id);
        if (topView != null) {
            id = ViewIds.firstCard;
            MaterialCardView cvImgCategory = (MaterialCardView) ViewFinder.find(rootView, id);
            if (cvImgCategory != null) {
                id = ViewIds.secondCard;
                MaterialCardView cvLogoInitials = (MaterialCardView) ViewFinder.find(rootView, id);
                if (cvLogoInitials != null) {
                    id = ViewIds.thirdCard;
                    MaterialCardView cvMerchantLogo = (MaterialCardView) ViewFinder.find(rootView, id);
                    if (cvMerchantLogo != null) {
                        id = ViewIds.firstIcon;
                        ImageView imgCategory = (ImageView) ViewFinder.find(rootView, id);
                        if (imgCategory != null) {
                            id = ViewIds.secondIcon;
                            ImageView imgLogo = (ImageView) ViewFinder.find(rootView, id);
                            if (imgLogo != null) {
                                id = ViewIds.thirdIcon;
                                ImageView imgSelectionState = (ImageView) ViewFinder.find(rootView, id);
                                if (imgSelectionState != null) {
                                    // The root cast runs only after the first seven lookups
                                    // succeed. A root that is not a RelativeLayout then fails with
                                    // ClassCastException rather than with the missing-view error.
                                    RelativeLayout container = (RelativeLayout) rootView;
                                    id = ViewIds.titleText;
                                    TextView logoInitials = (TextView) ViewFinder.find(rootView, id);
                                    if (logoInitials != null) {
                                        id = ViewIds.itemList;
                                        RecyclerView recyclerViewAttachments = (RecyclerView) ViewFinder.find(rootView, id);
                                        if (recyclerViewAttachments != null) {
                                            id = ViewIds.includedSection;
                                            View includedSection = ViewFinder.find(rootView, id);
                                            if (includedSection != null) {
                                                // ChipFilterBinding.bind runs last, so it is only
                                                // asked to bind the included view once every other
                                                // child exists.
                                                return new CardListBinding(container, topView, cvImgCategory, cvLogoInitials, cvMerchantLogo, imgCategory, imgLogo, imgSelectionState, container, logoInitials, recyclerViewAttachments, ChipFilterBinding.bind(includedSection));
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
        // Reached only when a lookup returns null, and the message uses the resource name of the
        // id that failed.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
