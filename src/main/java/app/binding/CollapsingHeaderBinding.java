/*
 * Gives typed access to the views of the collapsing_header layout, whose root has to be a
 * ConstraintLayout. Callers either inflate the layout through one of the two inflate methods, both
 * of which end in bind, or pass a root inflated elsewhere straight to bind. bind looks up each
 * required child by resource id in a fixed order, wraps the included agreements list view in its
 * own binding, and hands every result to the private constructor. The first id that is not found
 * stops the search with a NullPointerException naming that id. Every field is final, so a binding
 * stays tied to the one view tree it was built from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import au.com.valrevan.banking.payments.view.ViewPagerWithScrollDisabled;
import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.widget.ColorFilterImageView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import mqui.customview.MqButton;
import resources.Ids;
import resources.Layouts;

public final class CollapsingHeaderBinding {
    /**
     * Kept private and exposed through getRoot; it is the same object bind received, after the
     * cast to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MqButton button;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final TabLayout tabs;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    @NonNull
    public final CoordinatorLayout coordinator;

    @NonNull
    public final LinearLayout headerContainer;

    /**
     * Holds the binding built from the included view with id agreements_list rather than that raw
     * view, so the included layout's children are reached through it.
     */
    @NonNull
    public final AgreementsListState includedBinding;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ViewPagerWithScrollDisabled viewPager;

    @NonNull
    public final ColorFilterImageView backgroundImage;

    @NonNull
    public final ConstraintLayout footer;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RobotoTextView footerTitle;

    @NonNull
    public final RobotoTextView subtitleText;

    @NonNull
    public final CardView card;

    @NonNull
    public final LinearLayout bottomContainer;

    /**
     * Filled from the view with id title_text, while titleText below is filled from header_title.
     */
    @NonNull
    public final RobotoTextView footerSubtitle;

    /**
     * Filled from the view with id image_view.
     */
    @NonNull
    public final ColorFilterImageView closeImage;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final View divider;

    @NonNull
    public final RobotoTextView titleText;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null. The parameter order differs from the field order above, so the call in bind has to
     * match this list position by position.
     */
    private CollapsingHeaderBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull MqButton button,
            @NonNull AgreementsListState includedBinding,
            @NonNull AppBarLayout appBar,
            @NonNull CollapsingToolbarLayout collapsingToolbar,
            @NonNull LinearLayout headerContainer,
            @NonNull CoordinatorLayout coordinator,
            @NonNull LinearLayout bottomContainer,
            @NonNull CardView card,
            @NonNull ColorFilterImageView backgroundImage,
            @NonNull ColorFilterImageView closeImage,
            @NonNull ImageView icon,
            @NonNull ConstraintLayout contentLayout,
            @NonNull View divider,
            @NonNull RobotoTextView titleText,
            @NonNull RobotoTextView subtitleText,
            @NonNull ProgressBar progressBar,
            @NonNull TabLayout tabs,
            @NonNull ConstraintLayout footer,
            @NonNull RobotoTextView footerTitle,
            @NonNull RobotoTextView footerSubtitle,
            @NonNull ViewPagerWithScrollDisabled viewPager) {
        this.rootView = rootView;
        this.button = button;
        this.includedBinding = includedBinding;
        this.appBar = appBar;
        this.collapsingToolbar = collapsingToolbar;
        this.headerContainer = headerContainer;
        this.coordinator = coordinator;
        this.bottomContainer = bottomContainer;
        this.card = card;
        this.backgroundImage = backgroundImage;
        this.closeImage = closeImage;
        this.icon = icon;
        this.contentLayout = contentLayout;
        this.divider = divider;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.progressBar = progressBar;
        this.tabs = tabs;
        this.footer = footer;
        this.footerTitle = footerTitle;
        this.footerSubtitle = footerSubtitle;
        this.viewPager = viewPager;
    }

    /**
     * Returns the top of the inflated tree; this is the view to attach or set as content, and
     * every public field is one of its descendants.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes from the XML have no container
     * type to be turned into layout params; use the three-argument overload to get them.
     */
    @NonNull
    public static CollapsingHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, since addView is called on it directly.
     * Passing parent to inflate while keeping attachToRoot false still lets the inflater build
     * layout params of parent's type for the root.
     */
    @NonNull
    public static CollapsingHeaderBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(Layouts.collapsing_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so if a required view is missing the exception is thrown
        // with the root already added to parent.
        return bind(root);
    }

    /**
     * Lookups run in the order written and stop at the first null, so when several views are
     * absent only the first is reported: with both button and tabs missing, the message names
     * button, not tabs.
     */
    @NonNull
    public static CollapsingHeaderBinding bind(@NonNull View rootView) {
        int id;
        // Left with the id of the first required view that is missing.
        missingId:
        {
            id = Ids.button;
            // ViewBindings.findChildViewById searches the descendants of rootView, so the root's
            // own id is not matched here.
            MqButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = Ids.agreements_list;
            View includedBinding = ViewBindings.findChildViewById(rootView, id);
            if (includedBinding == null) {
                break missingId;
            }
            // The nested bind runs as soon as the included view is found; any exception it throws
            // leaves this method before the remaining ids are checked.
            AgreementsListState binding = AgreementsListState.bind(includedBinding);

            id = Ids.app_bar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = Ids.collapsing_toolbar;
            CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
            if (collapsingToolbar == null) {
                break missingId;
            }

            id = Ids.header_container;
            LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
            if (headerContainer == null) {
                break missingId;
            }

            id = Ids.coordinator;
            CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
            if (coordinator == null) {
                break missingId;
            }

            id = Ids.bottom_container;
            LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
            if (bottomContainer == null) {
                break missingId;
            }

            id = Ids.card;
            CardView card = ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }

            id = Ids.background_image;
            ColorFilterImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
            if (backgroundImage == null) {
                break missingId;
            }

            id = Ids.image_view;
            ColorFilterImageView closeImage = ViewBindings.findChildViewById(rootView, id);
            if (closeImage == null) {
                break missingId;
            }

            id = Ids.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = Ids.header_layout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = Ids.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = Ids.header_title;
            RobotoTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = Ids.header_subtitle;
            RobotoTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = Ids.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = Ids.tabs;
            TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
            if (tabs == null) {
                break missingId;
            }

            id = Ids.footer;
            ConstraintLayout footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            id = Ids.footer_title;
            RobotoTextView footerTitle = ViewBindings.findChildViewById(rootView, id);
            if (footerTitle == null) {
                break missingId;
            }

            id = Ids.title_text;
            RobotoTextView footerSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (footerSubtitle == null) {
                break missingId;
            }

            id = Ids.view_pager;
            ViewPagerWithScrollDisabled viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The cast requires the root passed in to be a ConstraintLayout; any other root type
            // fails here with ClassCastException, after all lookups have succeeded.
            return new CollapsingHeaderBinding((ConstraintLayout) rootView, button, binding, appBar,
                    collapsingToolbar, headerContainer, coordinator, bottomContainer, card,
                    backgroundImage, closeImage, icon, contentLayout, divider, titleText,
                    subtitleText, progressBar, tabs, footer, footerTitle, footerSubtitle, viewPager
            );
        }
        // Reached only through a break. getResourceName turns the numeric id into its full
        // resource name, in the form package:id/entry, so the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing required view is reported as NullPointerException; callers catching it get the
        // resource name in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
