/*
 * Gives typed access to the views of the error_status layout: a toolbar, an error status view, two
 * image views, a recycler view, a sticky button and a title, all under a ConstraintLayout root.
 * The inflate overloads inflate that layout and hand the root to bind. bind finds each child by id
 * in a fixed order and either builds the binding or throws a NullPointerException naming the first
 * id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.widget.ColorFilterImageView;
import au.com.valrevan.widget.DashboardBehaviorImageView;
import au.com.valrevan.widget.MBErrorStatusView;
import au.com.valrevan.widget.SimpleToolBar;

import mqui.customview.MqStickyButton;
import resources.Ids;
import resources.Layouts;

public final class ErrorStatusBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final SimpleToolBar toolBar;

    @NonNull
    public final MBErrorStatusView errorStatus;

    @NonNull
    public final ColorFilterImageView imageView;

    @NonNull
    public final DashboardBehaviorImageView dashboardImage;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * A ConstraintLayout nested under the root, found by id content_layout; it is separate from
     * rootView.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * Filled from the view with id footer_sticky_button.
     */
    @NonNull
    public final MqStickyButton stickyButton;

    /**
     * Filled from the view with id title_text.
     */
    @NonNull
    public final RobotoTextView titleText;

    /**
     * Private, so instances come only from bind. contentLayout is the third parameter here but a
     * later field, so the call in bind has to follow this parameter order.
     */
    private ErrorStatusBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull SimpleToolBar toolBar,
            @NonNull ConstraintLayout contentLayout,
            @NonNull MBErrorStatusView errorStatus,
            @NonNull ColorFilterImageView imageView,
            @NonNull DashboardBehaviorImageView dashboardImage,
            @NonNull RecyclerView recyclerView,
            @NonNull MqStickyButton stickyButton,
            @NonNull RobotoTextView titleText) {
        this.rootView = rootView;
        this.toolBar = toolBar;
        this.contentLayout = contentLayout;
        this.errorStatus = errorStatus;
        this.imageView = imageView;
        this.dashboardImage = dashboardImage;
        this.recyclerView = recyclerView;
        this.stickyButton = stickyButton;
        this.titleText = titleText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root's XML layout_ attributes are not turned into layout
     * params.
     */
    @NonNull
    public static ErrorStatusBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, because addView is called on it
     * directly; bind runs after that add.
     */
    @NonNull
    public static ErrorStatusBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(Layouts.error_status, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups stop at the first null, so with both tool_bar and error_status absent the exception
     * names tool_bar.
     */
    @NonNull
    public static ErrorStatusBinding bind(@NonNull View rootView) {
        int id;
        // Left with the id of the first required view that is missing.
        missingId:
        {
            id = Ids.tool_bar;
            SimpleToolBar toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }

            id = Ids.content_layout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = Ids.error_status;
            MBErrorStatusView errorStatus = ViewBindings.findChildViewById(rootView, id);
            if (errorStatus == null) {
                break missingId;
            }

            id = Ids.image_view;
            ColorFilterImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = Ids.dashboard_image;
            DashboardBehaviorImageView dashboardImage = ViewBindings.findChildViewById(rootView, id);
            if (dashboardImage == null) {
                break missingId;
            }

            id = Ids.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = Ids.footer_sticky_button;
            MqStickyButton stickyButton = ViewBindings.findChildViewById(rootView, id);
            if (stickyButton == null) {
                break missingId;
            }

            id = Ids.title_text;
            RobotoTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The root passed to bind must be a ConstraintLayout, or this cast throws
            // ClassCastException.
            return new ErrorStatusBinding((ConstraintLayout) rootView, toolBar, contentLayout,
                    errorStatus, imageView, dashboardImage, recyclerView, stickyButton, titleText);
        }
        // Reached only through a break; the numeric id is turned into its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
