/*
 * Gives typed access to the views of the tool_bar_recycler layout under a ConstraintLayout root: a
 * toolbar, two image views, a recycler view, a sticky button and a title. The inflate overloads
 * inflate the layout and pass the root to bind. bind finds the six children by id in a fixed order
 * and builds the binding, or throws a NullPointerException naming the first id it could not find.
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
import au.com.valrevan.widget.SimpleToolBar;

import mqui.customview.MqStickyButton;
import resources.Ids;
import resources.Layouts;

public final class ToolBarRecyclerBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final SimpleToolBar toolBar;

    @NonNull
    public final ColorFilterImageView imageView;

    @NonNull
    public final DashboardBehaviorImageView dashboardImage;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Filled from the view with id bottom_sticky_button.
     */
    @NonNull
    public final MqStickyButton stickyButton;

    /**
     * Filled from the view with id title_text.
     */
    @NonNull
    public final RobotoTextView titleText;

    /**
     * Private, so instances come only from bind, after every lookup returned a view.
     */
    private ToolBarRecyclerBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull SimpleToolBar toolBar,
            @NonNull ColorFilterImageView imageView,
            @NonNull DashboardBehaviorImageView dashboardImage,
            @NonNull RecyclerView recyclerView,
            @NonNull MqStickyButton stickyButton,
            @NonNull RobotoTextView titleText) {
        this.rootView = rootView;
        this.toolBar = toolBar;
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
     * With no parent, the inflated root gets no layout params from a container.
     */
    @NonNull
    public static ToolBarRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, since addView is called on it directly.
     */
    @NonNull
    public static ToolBarRecyclerBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(Layouts.tool_bar_recycler, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups stop at the first null: with both tool_bar and recycler_view absent, the exception
     * names tool_bar.
     */
    @NonNull
    public static ToolBarRecyclerBinding bind(@NonNull View rootView) {
        int id;
        // Left with the id of the first required view that is missing.
        missingId:
        {
            id = Ids.tool_bar;
            SimpleToolBar toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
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

            id = Ids.bottom_sticky_button;
            MqStickyButton stickyButton = ViewBindings.findChildViewById(rootView, id);
            if (stickyButton == null) {
                break missingId;
            }

            id = Ids.title_text;
            RobotoTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new ToolBarRecyclerBinding((ConstraintLayout) rootView, toolBar, imageView,
                    dashboardImage, recyclerView, stickyButton, titleText);
        }
        // Reached only through a break; the numeric id is turned into its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
