/*
 * Gives typed access to every child of the account card layout, so callers use fields instead of
 * repeated view lookups. inflate builds the view from LayoutIds.account_card, adds it to the
 * parent if asked, and passes it to bind; bind can also be called on a view inflated elsewhere.
 * bind looks up each child by its ViewIds constant in a fixed order and stops at the first one
 * that is absent, throwing a NullPointerException that names that resource. The private
 * constructor runs only after every lookup has succeeded, so a returned binding never holds a null
 * field. The root must be a ConstraintLayout, or the casts at the end of bind fail.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;
import viewbinding.ViewFinder;

import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.widget.CardImageView;
import au.com.valrevan.widget.ColorFilterImageView;

import mqui.customview.MqHelpText;

/**
 * All fields are final and are set once, in the constructor. The public fields hand out the views
 * themselves, so callers change the views and never the binding. A new binding is needed for each
 * inflated card.
 */
public final class AccountCardBinding3 {
    /**
     * This is the view that was passed to bind, typed as ConstraintLayout and returned by getRoot.
     * footerLayout refers to the same object.
     */
    private final ConstraintLayout root;

    public final Barrier barrier;
    /**
     * Bound to ViewIds.account_divider_top. dividerBottom is bound to account_divider_bottom.
     */
    public final View viewDivider;

    public final View dividerBottom;
    public final View separatorStart;
    public final View separatorEnd;
    /**
     * This is a ConstraintLayout Group. It is looked up and null-checked like the plain views, and
     * it can show or hide the views it references together.
     */
    public final Group cardGroup;
    /**
     * Bound to ViewIds.account_summary_card. The field name does not match the id, so the id is
     * what decides which CardView lands here.
     */
    public final CardView iconWrapperView;

    public final Space spacer;
    public final MqHelpText helpText;
    public final LinearLayout helpContainer;

    public final MqHelpText helpTextSecond;
    /**
     * Bound to ViewIds.account_detail_card.
     */
    public final CardView transactionCardContainer;
    public final ColorFilterImageView imgIcon;

    public final ColorFilterImageView trailingIcon;
    public final AppCompatImageView chevronIcon;
    /**
     * Bound to ViewIds.account_badge_icon, and the container below is bound to
     * account_badge_layout. The ids decide which views these fields get, whatever the field names
     * say.
     */
    public final ColorFilterImageView creditCardStatusImage;
    public final ConstraintLayout imageCreditCardStatusContainer;
    public final AppCompatImageView statusIcon;
    /**
     * Bound to ViewIds.account_action_icon, and the container below is bound to
     * account_action_layout.
     */
    public final ColorFilterImageView debitCardStatusImage;
    public final ConstraintLayout imageDebitCardStatusContainer;
    public final CardImageView cardImage;
    public final ImageView logoImage;
    public final View footerDividerTop;
    public final View footerDividerBottom;
    /**
     * bind never looks this up as a child. It assigns the root view here, so footerLayout and
     * getRoot() return the same ConstraintLayout.
     */
    public final ConstraintLayout footerLayout;
    public final View footerSeparator;
    public final ConstraintLayout bottomLayout;
    public final Space bottomSpacer;
    public final ConstraintLayout trailingLayout;
    public final RobotoTextView titleText;
    public final RobotoTextView subtitleText;
    public final RobotoTextView balanceText;
    public final RobotoTextView availableText;
    public final RobotoTextView pendingText;
    public final RobotoTextView noteText;
    public final View bottomDivider;
    /**
     * Private, so instances come only from bind, which has already null-checked every argument.
     * The parameter order must match the call at the end of bind exactly. Many neighbouring
     * parameters share a type (View, RobotoTextView, ColorFilterImageView, ConstraintLayout), so
     * two swapped arguments still compile but put the wrong view in a field.
     */
    private AccountCardBinding3(ConstraintLayout root, Barrier barrier,
                                View viewDivider, View dividerBottom,
                                View separatorStart, View separatorEnd, Group cardGroup,
                                CardView iconWrapperView,
                                Space spacer, MqHelpText helpText,
                                LinearLayout helpContainer, MqHelpText helpTextSecond,
                                CardView transactionCardContainer, ColorFilterImageView imgIcon,
                                ColorFilterImageView trailingIcon, AppCompatImageView chevronIcon,
                                ColorFilterImageView creditCardStatusImage,
                                ConstraintLayout imageCreditCardStatusContainer, AppCompatImageView statusIcon,
                                ColorFilterImageView debitCardStatusImage,
                                ConstraintLayout imageDebitCardStatusContainer, CardImageView cardImage,
                                ImageView logoImage, View footerDividerTop,
                                View footerDividerBottom, ConstraintLayout footerLayout,
                                View footerSeparator, ConstraintLayout bottomLayout,
                                Space bottomSpacer, ConstraintLayout trailingLayout,
                                RobotoTextView titleText, RobotoTextView subtitleText,
                                RobotoTextView balanceText, RobotoTextView availableText,
                                RobotoTextView pendingText, RobotoTextView noteText,
                                View bottomDivider) {
        this.root = root;
        this.barrier = barrier;
        this.viewDivider = viewDivider;
        this.dividerBottom = dividerBottom;
        this.separatorStart = separatorStart;
        this.separatorEnd = separatorEnd;
        this.cardGroup = cardGroup;
        this.iconWrapperView = iconWrapperView;
        this.spacer = spacer;
        this.helpText = helpText;
        this.helpContainer = helpContainer;
        this.helpTextSecond = helpTextSecond;
        this.transactionCardContainer = transactionCardContainer;
        this.imgIcon = imgIcon;
        this.trailingIcon = trailingIcon;
        this.chevronIcon = chevronIcon;
        this.creditCardStatusImage = creditCardStatusImage;
        this.imageCreditCardStatusContainer = imageCreditCardStatusContainer;
        this.statusIcon = statusIcon;
        this.debitCardStatusImage = debitCardStatusImage;
        this.imageDebitCardStatusContainer = imageDebitCardStatusContainer;
        this.cardImage = cardImage;
        this.logoImage = logoImage;
        this.footerDividerTop = footerDividerTop;
        this.footerDividerBottom = footerDividerBottom;
        this.footerLayout = footerLayout;
        this.footerSeparator = footerSeparator;
        this.bottomLayout = bottomLayout;
        this.bottomSpacer = bottomSpacer;
        this.trailingLayout = trailingLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.balanceText = balanceText;
        this.availableText = availableText;
        this.pendingText = pendingText;
        this.noteText = noteText;
        this.bottomDivider = bottomDivider;
    }

    /**
     * Returns the view that was given to bind, already typed as ConstraintLayout, so callers need
     * no cast.
     */
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * The inflater gets the parent but is told not to attach to it. The parent therefore only
     * supplies the layout params, and attaching is done separately with addView. When
     * attachToParent is true, parent must be non-null or addView fails. When it is false, the view
     * comes back unattached. Either way the binding's root is the new view, not the parent.
     */
    public static AccountCardBinding3 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutIds.account_card, parent, false);
        if (attachToParent) {
            // addView(View) appends the view after the parent's existing children and keeps the
            // layout params the inflater set from that parent.
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Each cast runs before its null check, and casting null succeeds in Java. A missing view
     * therefore reaches the NullPointerException. A view that exists but has a different class
     * throws ClassCastException instead, at the cast. The single local id is updated before each
     * lookup, so each message reports the lookup that just failed.
     */
    public static AccountCardBinding3 bind(View view) {
        int id = ViewIds.account_barrier;
        // The first missing view ends bind and later ids are never checked. Fixing one missing id
        // can therefore expose the next one down the list.
        Barrier barrier = (Barrier) ViewFinder.findChildViewById(view, id);
        if (barrier == null) {
            // getResourceName turns the numeric id into its full package:type/entry name for the
            // message. If the id is unknown to the view's resources, it throws
            // Resources.NotFoundException instead.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // From here on, the id is assigned inside the call argument. Java performs that assignment
        // before findChildViewById runs, so the null check below already sees the current id. For
        // example, if account_divider_bottom is absent, the message names it and not
        // account_divider_top.
        View viewDivider = ViewFinder.findChildViewById(view, id = ViewIds.account_divider_top);
        if (viewDivider == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        View dividerBottom = ViewFinder.findChildViewById(view, id = ViewIds.account_divider_bottom);
        if (dividerBottom == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        View separatorStart = ViewFinder.findChildViewById(view, id = ViewIds.account_separator_start);
        if (separatorStart == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        View separatorEnd = ViewFinder.findChildViewById(view, id = ViewIds.account_separator_end);
        if (separatorEnd == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // The Group is cast like a view. A Group declared in the layout under this id is found the
        // same way as any other child.
        Group cardGroup = (Group) ViewFinder.findChildViewById(view, id = ViewIds.account_group);
        if (cardGroup == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        CardView iconWrapperView = (CardView) ViewFinder.findChildViewById(view, id = ViewIds.account_summary_card);
        if (iconWrapperView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // The help views are bound in the order spacer, primary help text, container, secondary
        // help text. They use the ids account_spacer, account_help_text_primary,
        // account_help_container and account_help_text_secondary.
        Space spacer = (Space) ViewFinder.findChildViewById(view, id = ViewIds.account_spacer);
        if (spacer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        MqHelpText helpText = (MqHelpText) ViewFinder.findChildViewById(view, id = ViewIds.account_help_text_primary);
        if (helpText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        LinearLayout helpContainer = (LinearLayout) ViewFinder.findChildViewById(view, id = ViewIds.account_help_container);
        if (helpContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        MqHelpText helpTextSecond = (MqHelpText) ViewFinder.findChildViewById(view, id = ViewIds.account_help_text_secondary);
        if (helpTextSecond == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        CardView transactionCardContainer = (CardView) ViewFinder.findChildViewById(view, id = ViewIds.account_detail_card);
        if (transactionCardContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        ColorFilterImageView imgIcon = (ColorFilterImageView) ViewFinder.findChildViewById(view, id = ViewIds.account_leading_icon);
        if (imgIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        ColorFilterImageView trailingIcon = (ColorFilterImageView) ViewFinder.findChildViewById(view, id = ViewIds.account_trailing_icon);
        if (trailingIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        AppCompatImageView chevronIcon = (AppCompatImageView) ViewFinder.findChildViewById(view, id = ViewIds.account_chevron_icon);
        if (chevronIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // This and the three lookups after it give the badge and action views to fields named for
        // credit and debit card status. Nothing in these lines ties those ids to card types beyond
        // the assignments themselves.
        ColorFilterImageView creditCardStatusImage = (ColorFilterImageView) ViewFinder.findChildViewById(view, id = ViewIds.account_badge_icon);
        if (creditCardStatusImage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        ConstraintLayout imageCreditCardStatusContainer = (ConstraintLayout) ViewFinder.findChildViewById(view, id = ViewIds.account_badge_layout);
        if (imageCreditCardStatusContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        AppCompatImageView statusIcon = (AppCompatImageView) ViewFinder.findChildViewById(view, id = ViewIds.account_status_icon);
        if (statusIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        ColorFilterImageView debitCardStatusImage = (ColorFilterImageView) ViewFinder.findChildViewById(view, id = ViewIds.account_action_icon);
        if (debitCardStatusImage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        ConstraintLayout imageDebitCardStatusContainer = (ConstraintLayout) ViewFinder.findChildViewById(view, id = ViewIds.account_action_layout);
        if (imageDebitCardStatusContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // Needs the custom CardImageView class. A plain ImageView under this id fails the cast
        // with ClassCastException.
        CardImageView cardImage = (CardImageView) ViewFinder.findChildViewById(view, id = ViewIds.account_card_image);
        if (cardImage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        ImageView logoImage = (ImageView) ViewFinder.findChildViewById(view, id = ViewIds.account_logo_image);
        if (logoImage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        View footerDividerTop = ViewFinder.findChildViewById(view, id = ViewIds.account_footer_divider_top);
        if (footerDividerTop == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        View footerDividerBottom = ViewFinder.findChildViewById(view, id = ViewIds.account_footer_divider_bottom);
        if (footerDividerBottom == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // No lookup or null check is needed, because view is the argument itself. If the layout's
        // root is not a ConstraintLayout, this cast throws ClassCastException before any of the
        // remaining lookups run. id keeps its previous value here, but no error message reads it
        // at this step.
        ConstraintLayout footerLayout = (ConstraintLayout) view;
        View footerSeparator = ViewFinder.findChildViewById(view, id = ViewIds.account_footer_separator);
        if (footerSeparator == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // bottomLayout and trailingLayout are nested ConstraintLayouts found by id, unlike
        // footerLayout, which is the root.
        ConstraintLayout bottomLayout = (ConstraintLayout) ViewFinder.findChildViewById(view, id = ViewIds.account_bottom_layout);
        if (bottomLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        Space bottomSpacer = (Space) ViewFinder.findChildViewById(view, id = ViewIds.account_bottom_spacer);
        if (bottomSpacer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        ConstraintLayout trailingLayout = (ConstraintLayout) ViewFinder.findChildViewById(view, id = ViewIds.account_trailing_layout);
        if (trailingLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // The six text views are looked up in the same order as the fields are declared, from
        // title through note.
        RobotoTextView titleText = (RobotoTextView) ViewFinder.findChildViewById(view, id = ViewIds.account_title_text);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        RobotoTextView subtitleText = (RobotoTextView) ViewFinder.findChildViewById(view, id = ViewIds.account_subtitle_text);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        RobotoTextView balanceText = (RobotoTextView) ViewFinder.findChildViewById(view, id = ViewIds.account_balance_text);
        if (balanceText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        RobotoTextView availableText = (RobotoTextView) ViewFinder.findChildViewById(view, id = ViewIds.account_available_text);
        if (availableText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        RobotoTextView pendingText = (RobotoTextView) ViewFinder.findChildViewById(view, id = ViewIds.account_pending_text);
        if (pendingText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        RobotoTextView noteText = (RobotoTextView) ViewFinder.findChildViewById(view, id = ViewIds.account_note_text);
        if (noteText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // bottomDivider is the last lookup. Reaching the constructor call means every required
        // child was found.
        View bottomDivider = ViewFinder.findChildViewById(view, id = ViewIds.account_bottom_divider);
        if (bottomDivider == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // The root is cast again, to the same type as for footerLayout, and the arguments follow
        // the constructor's order. Adding a view means adding a field, a constructor parameter and
        // assignment, a lookup above, and an argument here, all in matching positions.
        return new AccountCardBinding3((ConstraintLayout) view, barrier, viewDivider, dividerBottom,
                separatorStart, separatorEnd,
                cardGroup, iconWrapperView, spacer, helpText, helpContainer,
                helpTextSecond, transactionCardContainer,
                imgIcon, trailingIcon, chevronIcon, creditCardStatusImage, imageCreditCardStatusContainer, statusIcon,
                debitCardStatusImage, imageDebitCardStatusContainer, cardImage, logoImage,
                footerDividerTop, footerDividerBottom, footerLayout, footerSeparator,
                bottomLayout, bottomSpacer, trailingLayout, titleText,
                subtitleText, balanceText, availableText, pendingText, noteText, bottomDivider);
    }
}
