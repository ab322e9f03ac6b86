/*
 * Binds a layout whose root is a FrameLayout and exposes six required children, one of them
 * wrapped in a nested ImageRowBinding rather than stored as a raw view. Both inflate overloads
 * inflate the layout and hand the root to bind. bind resolves the children one by one in a fixed
 * order and stops at the first absent one, reporting its resource name in a NullPointerException.
 * Every field is assigned exactly once, in the private constructor, which only bind calls.
 */
package app.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.resourceids3.IntKeysD;
import app.resourceids3.IntKeysE;

import au.com.valrevan.widget.ErrorStatusView;

import mqui.customview.MqStickyButton;

public final class FilterPanelBinding {
    /**
     * Returned by getRoot; the cast in bind requires the inflated root to be a FrameLayout.
     */
    private final FrameLayout rootView;

    public final LinearLayout header;

    public final LinearLayout footer;

    public final ImageRowBinding toolbar;

    public final MqStickyButton actionButton;

    public final RecyclerView list;

    public final ErrorStatusView errorView;

    private FilterPanelBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout header,
            @NonNull LinearLayout footer, @NonNull ImageRowBinding toolbar,
            @NonNull MqStickyButton actionButton, @NonNull RecyclerView list,
            @NonNull ErrorStatusView errorView) {
        this.rootView = rootView;
        this.header = header;
        this.footer = footer;
        this.toolbar = toolbar;
        this.actionButton = actionButton;
        this.list = list;
        this.errorView = errorView;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FilterPanelBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form that inflates detached, with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FilterPanelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is never delegated to the inflater; when attachToParent is true, the root is
        // added explicitly below, so parent must then be non-null.
        View root = inflater.inflate(IntKeysE.filterPanel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FilterPanelBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            id = IntKeysD.header;
            LinearLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            // The footer field is filled from the view carrying the content id and must be a
            // LinearLayout; a view of another class under that id fails the assignment with
            // ClassCastException.
            id = IntKeysD.content;
            LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            id = IntKeysD.toolbar;
            // Read as a plain View, because only the ImageRowBinding built from it is kept, not
            // the view itself.
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // Built only after the null check, so the nested bind never receives null; it runs
            // before the later lookups, so it has already been called even when a view further
            // down turns out to be missing.
            ImageRowBinding toolbarBinding = ImageRowBinding.bind(toolbar);

            id = IntKeysD.actionButton;
            MqStickyButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = IntKeysD.recyclerView;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = IntKeysD.errorStatus;
            ErrorStatusView errorView = ViewBindings.findChildViewById(rootView, id);
            if (errorView == null) {
                break missingId;
            }

            return new FilterPanelBinding((FrameLayout) rootView, header, footer, toolbarBinding,
                    actionButton, list, errorView);
        }
        // If header and footer are found but the toolbar view is not, id still equals
        // IntKeysD.toolbar, so the message names the toolbar resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
