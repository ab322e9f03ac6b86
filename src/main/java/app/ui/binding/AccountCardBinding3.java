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
 * Typed references to the views of the account_card layout, whose root must be a ConstraintLayout.
 * All 37 fields are non-null once bind returns.
 */
public final class AccountCardBinding3 {
    private final ConstraintLayout root;

    public final Barrier barrier;
    public final View dividerTop;

    public final View dividerBottom;
    public final View separatorStart;
    public final View separatorEnd;
    public final Group group;
    public final CardView summaryCard;

    public final Space spacer;
    public final MqHelpText helpTextPrimary;
    public final LinearLayout helpContainer;

    public final MqHelpText helpTextSecondary;
    public final CardView detailCard;
    public final ColorFilterImageView leadingIcon;

    public final ColorFilterImageView trailingIcon;
    public final AppCompatImageView chevronIcon;
    public final ColorFilterImageView badgeIcon;
    public final ConstraintLayout badgeLayout;
    public final AppCompatImageView statusIcon;
    public final ColorFilterImageView actionIcon;
    public final ConstraintLayout actionLayout;
    public final CardImageView cardImage;
    public final ImageView logoImage;
    public final View footerDividerTop;
    public final View footerDividerBottom;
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
     * Private, so instances come only from bind. Parameters are positional and many share a type,
     * which means the order here must match the argument order in bind.
     */
    private AccountCardBinding3(ConstraintLayout root, Barrier barrier,
                                View dividerTop, View dividerBottom,
                                View separatorStart, View separatorEnd, Group group,
                                CardView summaryCard,
                                Space spacer, MqHelpText helpTextPrimary,
                                LinearLayout helpContainer, MqHelpText helpTextSecondary,
                                CardView detailCard, ColorFilterImageView leadingIcon,
                                ColorFilterImageView trailingIcon, AppCompatImageView chevronIcon,
                                ColorFilterImageView badgeIcon,
                                ConstraintLayout badgeLayout, AppCompatImageView statusIcon,
                                ColorFilterImageView actionIcon,
                                ConstraintLayout actionLayout, CardImageView cardImage,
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
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
        this.separatorStart = separatorStart;
        this.separatorEnd = separatorEnd;
        this.group = group;
        this.summaryCard = summaryCard;
        this.spacer = spacer;
        this.helpTextPrimary = helpTextPrimary;
        this.helpContainer = helpContainer;
        this.helpTextSecondary = helpTextSecondary;
        this.detailCard = detailCard;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.chevronIcon = chevronIcon;
        this.badgeIcon = badgeIcon;
        this.badgeLayout = badgeLayout;
        this.statusIcon = statusIcon;
        this.actionIcon = actionIcon;
        this.actionLayout = actionLayout;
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

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * The layout is inflated detached and added afterwards so that bind searches the card itself,
     * not the parent. parent must be non-null when attachToParent is true.
     */
    public static AccountCardBinding3 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutIds.account_card, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Every view is required, and lookups run in declaration order. The first missing ID throws a
     * NullPointerException naming it, and a view of the wrong class fails its cast with a
     * ClassCastException.
     */
    public static AccountCardBinding3 bind(View view) {
        int id = ViewIds.account_barrier;
        // The Barrier and Group are ConstraintLayout helpers, but they are looked up by ID like
        // any other child and must be present.
        Barrier barrier = (Barrier) ViewFinder.findChildViewById(view, id);
        if (barrier == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // id is assigned inside the call so the exception message names the ID just searched for.
        // Plain View lookups have no cast, so any view type satisfies them.
        View dividerTop = ViewFinder.findChildViewById(view, id = ViewIds.account_divider_top);
        if (dividerTop == null) {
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

        // A ConstraintLayout Group sets the visibility of the views it references. Visibility set
        // directly on one of those views can therefore be overridden by the group.
        Group group = (Group) ViewFinder.findChildViewById(view, id = ViewIds.account_group);
        if (group == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        CardView summaryCard = (CardView) ViewFinder.findChildViewById(view, id = ViewIds.account_summary_card);
        if (summaryCard == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        Space spacer = (Space) ViewFinder.findChildViewById(view, id = ViewIds.account_spacer);
        if (spacer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        MqHelpText helpTextPrimary = (MqHelpText) ViewFinder.findChildViewById(view, id = ViewIds.account_help_text_primary);
        if (helpTextPrimary == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        LinearLayout helpContainer = (LinearLayout) ViewFinder.findChildViewById(view, id = ViewIds.account_help_container);
        if (helpContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        MqHelpText helpTextSecondary = (MqHelpText) ViewFinder.findChildViewById(view, id = ViewIds.account_help_text_secondary);
        if (helpTextSecondary == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        CardView detailCard = (CardView) ViewFinder.findChildViewById(view, id = ViewIds.account_detail_card);
        if (detailCard == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        ColorFilterImageView leadingIcon = (ColorFilterImageView) ViewFinder.findChildViewById(view, id = ViewIds.account_leading_icon);
        if (leadingIcon == null) {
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
        ColorFilterImageView badgeIcon = (ColorFilterImageView) ViewFinder.findChildViewById(view, id = ViewIds.account_badge_icon);
        if (badgeIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        ConstraintLayout badgeLayout = (ConstraintLayout) ViewFinder.findChildViewById(view, id = ViewIds.account_badge_layout);
        if (badgeLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        AppCompatImageView statusIcon = (AppCompatImageView) ViewFinder.findChildViewById(view, id = ViewIds.account_status_icon);
        if (statusIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        ColorFilterImageView actionIcon = (ColorFilterImageView) ViewFinder.findChildViewById(view, id = ViewIds.account_action_icon);
        if (actionIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        ConstraintLayout actionLayout = (ConstraintLayout) ViewFinder.findChildViewById(view, id = ViewIds.account_action_layout);
        if (actionLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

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

        // footerLayout is the root view itself, not a child found by ID, so the footerLayout field
        // and getRoot() return the same object. A root that is not a ConstraintLayout fails here,
        // partway through the lookups.
        ConstraintLayout footerLayout = (ConstraintLayout) view;
        // Lookups resume after the cast. id still holds account_footer_divider_bottom until it is
        // reassigned in this call.
        View footerSeparator = ViewFinder.findChildViewById(view, id = ViewIds.account_footer_separator);
        if (footerSeparator == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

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

        View bottomDivider = ViewFinder.findChildViewById(view, id = ViewIds.account_bottom_divider);
        if (bottomDivider == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // Arguments are matched to constructor parameters by position. Many neighbours share a
        // type (View, ConstraintLayout, ColorFilterImageView, RobotoTextView), so swapping two of
        // them still compiles and silently binds the wrong view.
        return new AccountCardBinding3((ConstraintLayout) view, barrier, dividerTop, dividerBottom,
                separatorStart, separatorEnd,
                group, summaryCard, spacer, helpTextPrimary, helpContainer,
                helpTextSecondary, detailCard,
                leadingIcon, trailingIcon, chevronIcon, badgeIcon, badgeLayout, statusIcon,
                actionIcon, actionLayout, cardImage, logoImage,
                footerDividerTop, footerDividerBottom, footerLayout, footerSeparator,
                bottomLayout, bottomSpacer, trailingLayout, titleText,
                subtitleText, balanceText, availableText, pendingText, noteText, bottomDivider);
    }
}
