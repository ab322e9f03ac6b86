/*
 * Holds typed references into a scrollable list screen rooted in a FrameLayout. Both inflate
 * overloads build LayoutIds.scrollable_list and send the root to bind. bind resolves the close
 * icon, divider, header row, RecyclerView, nested scroll view and three text views in that order,
 * wrapping the header row in a ProgressStepsBinding. The first missing id ends bind with a
 * NullPointerException naming it; otherwise getRoot exposes the FrameLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.widget.ColorFilterImageView;
import au.com.valrevan.widget.MacNestedScrollView;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;
import app.views.ViewFinder;

/**
 * Binding for a scrollable list layout whose header row is bound as a nested ProgressStepsBinding.
 */
public final class ScrollableListBinding {

    @NonNull private final FrameLayout rootView;

    @NonNull public final ColorFilterImageView closeIcon;

    @NonNull public final View dividerView;

    /**
     * The header's children are reached only through this nested binding; the header view itself
     * is not kept as its own field.
     */
    @NonNull public final ProgressStepsBinding headerRow;

    /**
     * Holds the RobotoTextView found by the body_text id; the field name does not match that id.
     */
    @NonNull public final RobotoTextView actionButton;

    @NonNull public final RobotoTextView footerText;

    @NonNull public final RecyclerView recyclerView;

    @NonNull public final MacNestedScrollView scrollView;

    @NonNull public final RobotoTextView titleText;

    /**
     * Parameters follow the lookup order in bind rather than the field declaration order, so both
     * places need changing when a view is added.
     */
    private ScrollableListBinding(@NonNull FrameLayout rootView,
                                  @NonNull ColorFilterImageView closeIcon, @NonNull View dividerView,
                                  @NonNull ProgressStepsBinding headerRow,
                                  @NonNull RecyclerView recyclerView,
                                  @NonNull MacNestedScrollView scrollView,
                                  @NonNull RobotoTextView titleText,
                                  @NonNull RobotoTextView actionButton,
                                  @NonNull RobotoTextView footerText) {
        this.rootView = rootView;
        this.closeIcon = closeIcon;
        this.dividerView = dividerView;
        this.headerRow = headerRow;
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
        this.titleText = titleText;
        this.actionButton = actionButton;
        this.footerText = footerText;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScrollableListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScrollableListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attachToRoot false gives the root the parent's layout
        // parameters, while attachment is left to the addView below.
        View root = inflater.inflate(LayoutIds.scrollable_list, parent, false);
        // A caller passing true must also pass a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScrollableListBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; a missing one breaks out with its id.
        int id;
        // A failed lookup leaves its id in id and breaks out, so the reported name is the first
        // missing view in this order.
        missingId: {
            id = ViewIds.close_icon;
            ColorFilterImageView closeIcon = ViewFinder.findViewById(rootView, id);
            if (closeIcon == null) {
                break missingId;
            }

            id = ViewIds.divider_view;
            View dividerView = ViewFinder.findViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = ViewIds.header_row;
            // Looked up as a plain View because it is only handed to ProgressStepsBinding.bind.
            View headerView = ViewFinder.findViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }
            // ProgressStepsBinding.bind runs before the remaining lookups, so the nested binding is
            // created even when a later view is missing.
            ProgressStepsBinding binding_headerRow = ProgressStepsBinding.bind(headerView);

            id = ViewIds.recycler_view;
            RecyclerView recyclerView = ViewFinder.findViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = ViewIds.scroll_view;
            MacNestedScrollView scrollView = ViewFinder.findViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = ViewIds.list_title_text;
            RobotoTextView titleText = ViewFinder.findViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.body_text;
            RobotoTextView actionButton = ViewFinder.findViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ViewIds.footer_text;
            RobotoTextView footerText = ViewFinder.findViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // The FrameLayout cast runs last, after every lookup and the nested header binding, so
            // a wrong root type throws ClassCastException instead of the missing-view message.
            return new ScrollableListBinding((FrameLayout) rootView, closeIcon, dividerView,
                binding_headerRow, recyclerView, scrollView, titleText, actionButton, footerText);
        }
        // For example, a missing recycler_view gives a message ending in id/recycler_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
