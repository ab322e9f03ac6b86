/*
 * Gives callers direct, final references to the five child views of the account card so they need
 * no repeated lookups. Both inflate overloads create the layout from LayoutIds.accountCard and
 * pass the new root to bind. bind finds each child by its ViewIds entry in a fixed order and stops
 * at the first one that is absent. The private constructor means an instance can only come from
 * inflate or bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;
import au.com.valrevan.view.robotto.RobotoButton;
import au.com.valrevan.widget.ColorFilterImageView;
import viewbinding.ViewFinder;

public final class AccountCardBinding2 {
    private final ConstraintLayout rootView;

    public final RobotoButton actionButton;
    public final LinearLayout detailsLayout;
    public final ColorFilterImageView logoImage;
    public final TextView primaryText;
    public final TextView secondaryText;

    private AccountCardBinding2(ConstraintLayout rootView,
                                      RobotoButton actionButton, LinearLayout detailsLayout,
                                      ColorFilterImageView logoImage, TextView primaryText,
                                      TextView secondaryText) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.detailsLayout = detailsLayout;
        this.logoImage = logoImage;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static AccountCardBinding2 inflate(LayoutInflater inflater) {
        // A null parent with attachToParent false yields a detached root with no parent-derived
        // layout params; the caller must add it to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    public static AccountCardBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
                                              boolean attachToParent) {
        // attachToRoot stays false so parent only supplies layout params. Attachment happens
        // through addView below, which throws NullPointerException if attachToParent is true and
        // parent is null.
        View root = inflater.inflate(LayoutIds.accountCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Children are checked one at a time in this order: action, details, logo, primary, secondary.
     * A layout missing several ids reports only the first.
     */
    public static AccountCardBinding2 bind(View rootView) {
        final int actionButtonId = ViewIds.accountAction;
        RobotoButton actionButton = (RobotoButton) ViewFinder.findChildViewById(rootView, actionButtonId);
        if (actionButton == null) {
            throw new NullPointerException(missingId(rootView, actionButtonId));
        }
        final int detailsLayoutId = ViewIds.detailsLayout;
        LinearLayout detailsLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, detailsLayoutId);
        if (detailsLayout == null) {
            throw new NullPointerException(missingId(rootView, detailsLayoutId));
        }
        final int logoImageId = ViewIds.logoImage;
        ColorFilterImageView logoImage = (ColorFilterImageView) ViewFinder.findChildViewById(rootView, logoImageId);
        if (logoImage == null) {
            throw new NullPointerException(missingId(rootView, logoImageId));
        }
        final int primaryTextId = ViewIds.accountPrimaryText;
        TextView primaryText = (TextView) ViewFinder.findChildViewById(rootView, primaryTextId);
        if (primaryText == null) {
            throw new NullPointerException(missingId(rootView, primaryTextId));
        }
        // secondaryText is resolved through ViewIds.captionText, the same id PaymentSummaryBinding
        // uses for label3Text.
        final int secondaryTextId = ViewIds.captionText;
        TextView secondaryText = (TextView) ViewFinder.findChildViewById(rootView, secondaryTextId);
        if (secondaryText == null) {
            throw new NullPointerException(missingId(rootView, secondaryTextId));
        }
        // The root is cast only after all five children are found. A layout with every id but a
        // non-ConstraintLayout root therefore fails here with ClassCastException rather than a
        // missing-id error.
        return new AccountCardBinding2((ConstraintLayout) rootView,
                                       actionButton,
                                       detailsLayout,
                                       logoImage,
                                       primaryText,
                                       secondaryText);
    }

    private static String missingId(View root, int id) {
        // The message uses the id's resource name. If the id has no resource entry,
        // getResourceName throws Resources.NotFoundException, and that exception is raised in
        // place of the NullPointerException.
        return "Missing required view with ID: " + root.getResources().getResourceName(id);
    }
}
