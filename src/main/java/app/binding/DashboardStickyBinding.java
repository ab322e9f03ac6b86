/*
 * Gives typed access to the views of the dashboard_sticky layout, rooted in a ConstraintLayout.
 * Both inflate methods inflate that layout and pass the root to bind, which can also be called on
 * a root inflated elsewhere. bind finds each of eight required children by id in a fixed order and
 * builds the binding from them, or throws a NullPointerException naming the first id it could not
 * find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.widget.ColorFilterImageView;
import au.com.valrevan.widget.DashboardBehaviorImageView;

import mqui.customview.MqStickyButton;
import resources.Ids;
import resources.Layouts;

public final class DashboardStickyBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Filled from the view with id caption_text; subtitleText below comes from title_text.
     */
    @NonNull
    public final RobotoTextView titleText;

    @NonNull
    public final MqStickyButton stickyButton;

    @NonNull
    public final ColorFilterImageView imageView;

    @NonNull
    public final DashboardBehaviorImageView dashboardImage;

    /**
     * Filled from the view with id list_container.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final RobotoTextView subtitleText;

    /**
     * Only bind calls this, after every view has been found, so no field is ever null.
     */
    private DashboardStickyBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull RobotoTextView titleText,
            @NonNull MqStickyButton stickyButton,
            @NonNull ColorFilterImageView imageView,
            @NonNull DashboardBehaviorImageView dashboardImage,
            @NonNull LinearLayout container,
            @NonNull ProgressBar progressBar,
            @NonNull RecyclerView recyclerView,
            @NonNull RobotoTextView subtitleText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.stickyButton = stickyButton;
        this.imageView = imageView;
        this.dashboardImage = dashboardImage;
        this.container = container;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflated root gets no layout params from a container.
     */
    @NonNull
    public static DashboardStickyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true. It is passed to inflate even when
     * attachToParent is false, so the root's layout params match parent's type.
     */
    @NonNull
    public static DashboardStickyBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(Layouts.dashboard_sticky, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The first id in lookup order that is not found is the one reported; with both sticky_button
     * and recycler_view absent, the message names sticky_button.
     */
    @NonNull
    public static DashboardStickyBinding bind(@NonNull View rootView) {
        int id;
        // Left with the id of the first required view that is missing.
        missingId:
        {
            id = Ids.caption_text;
            RobotoTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = Ids.sticky_button;
            MqStickyButton stickyButton = ViewBindings.findChildViewById(rootView, id);
            if (stickyButton == null) {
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

            id = Ids.list_container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = Ids.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = Ids.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = Ids.title_text;
            RobotoTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
            return new DashboardStickyBinding((ConstraintLayout) rootView, titleText, stickyButton,
                    imageView, dashboardImage, container, progressBar, recyclerView, subtitleText);
        }
        // Reached only after a break; getResourceName turns the numeric id into a readable name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
