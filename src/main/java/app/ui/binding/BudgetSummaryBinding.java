/*
 * Binds the budget summary layout. inflate inflates LayoutIds.budget_summary, adds it to the
 * parent if asked, and passes it to bind. bind looks up each child by id in a fixed order and
 * wraps the children, together with the LinearLayout root, in a new binding. The first lookup that
 * returns null aborts with a NullPointerException carrying that id's resource name, so a returned
 * binding has every field set. Callers reach the views through the public final fields and the
 * root through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;
import viewbinding.ViewFinder;

import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.widget.BudgetBar;
import au.com.valrevan.widget.ColorFilterImageView;
import au.com.valrevan.widget.CustomRoundCardView;

public final class BudgetSummaryBinding {
    private final LinearLayout root;

    public final ColorFilterImageView icon;
    /**
     * Uses the custom BudgetBar type. A view of any other class under budget_bar fails the cast in
     * bind.
     */
    public final BudgetBar budgetBar;
    public final CustomRoundCardView card;

    public final ColorFilterImageView trailingIcon;
    public final LinearLayout contentLayout;

    public final LinearLayout detailsLayout;
    public final FrameLayout container;
    /**
     * Bound to budget_start_spacer. spaceBudgetBottom is bound to budget_end_spacer.
     */
    public final Space spaceBudgetTop;
    public final Space spaceBudgetBottom;

    public final RobotoTextView titleText;
    public final RobotoTextView subtitleText;
    public final RobotoTextView amountText;

    /**
     * Private, so only bind creates instances, after every argument has been null-checked.
     * contentLayout and detailsLayout, spaceBudgetTop and spaceBudgetBottom, and the three text
     * views each share a type. Swapping any pair in the call at the end of bind would still
     * compile but would wire the wrong views.
     */
    private BudgetSummaryBinding(LinearLayout root, ColorFilterImageView icon,
                                 BudgetBar budgetBar, CustomRoundCardView card,
                                 ColorFilterImageView trailingIcon,
                                 LinearLayout contentLayout, LinearLayout detailsLayout,
                                 FrameLayout container, Space spaceBudgetTop,
                                 Space spaceBudgetBottom, RobotoTextView titleText,
                                 RobotoTextView subtitleText, RobotoTextView amountText) {
        this.root = root;
        this.icon = icon;
        this.budgetBar = budgetBar;
        this.card = card;
        this.trailingIcon = trailingIcon;
        this.contentLayout = contentLayout;
        this.detailsLayout = detailsLayout;
        this.container = container;
        this.spaceBudgetTop = spaceBudgetTop;
        this.spaceBudgetBottom = spaceBudgetBottom;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.amountText = amountText;
    }

    public LinearLayout getRoot() {
        return root;
    }

    /**
     * The parent is given to the inflater only so it can supply layout params. Attachment happens
     * separately through addView, and only when attachToParent is true; in that case parent must
     * be non-null.
     */
    public static BudgetSummaryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutIds.budget_summary, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * id is declared once and set before each lookup, so the message after a null always names the
     * lookup that failed. A view of the wrong class fails its cast with ClassCastException before
     * the null check is reached.
     */
    public static BudgetSummaryBinding bind(View view) {
        int id;
        id = ViewIds.budget_icon;
        ColorFilterImageView icon = (ColorFilterImageView) ViewFinder.findChildViewById(view, id);
        if (icon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = ViewIds.budget_bar;
        BudgetBar budgetBar = (BudgetBar) ViewFinder.findChildViewById(view, id);
        if (budgetBar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = ViewIds.budget_card;
        CustomRoundCardView card = (CustomRoundCardView) ViewFinder.findChildViewById(view, id);
        if (card == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = ViewIds.budget_trailing_icon;
        ColorFilterImageView trailingIcon = (ColorFilterImageView) ViewFinder.findChildViewById(view, id);
        if (trailingIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = ViewIds.budget_content_layout;
        LinearLayout contentLayout = (LinearLayout) ViewFinder.findChildViewById(view, id);
        if (contentLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = ViewIds.budget_details_layout;
        LinearLayout detailsLayout = (LinearLayout) ViewFinder.findChildViewById(view, id);
        if (detailsLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = ViewIds.budget_container;
        FrameLayout container = (FrameLayout) ViewFinder.findChildViewById(view, id);
        if (container == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = ViewIds.budget_start_spacer;
        Space spaceBudgetTop = (Space) ViewFinder.findChildViewById(view, id);
        if (spaceBudgetTop == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = ViewIds.budget_end_spacer;
        Space spaceBudgetBottom = (Space) ViewFinder.findChildViewById(view, id);
        if (spaceBudgetBottom == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = ViewIds.budget_title_text;
        RobotoTextView titleText = (RobotoTextView) ViewFinder.findChildViewById(view, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // subtitle_text has no budget prefix. TransactionItemBinding binds the same id as its
        // dateText, so editing this id changes both layouts' bindings.
        id = ViewIds.subtitle_text;
        RobotoTextView subtitleText = (RobotoTextView) ViewFinder.findChildViewById(view, id);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // Here the id is assigned inside the argument instead of on its own line. The error
        // message comes out the same, because the assignment runs before the lookup.
        RobotoTextView amountText = (RobotoTextView) ViewFinder.findChildViewById(view, id = ViewIds.budget_amount_text);
        if (amountText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // The root is cast to LinearLayout only after every child has been found. A root of any
        // other type throws ClassCastException here.
        return new BudgetSummaryBinding((LinearLayout) view, icon, budgetBar, card, trailingIcon, contentLayout,
                detailsLayout, container, spaceBudgetTop, spaceBudgetBottom, titleText, subtitleText, amountText);

    }
}
