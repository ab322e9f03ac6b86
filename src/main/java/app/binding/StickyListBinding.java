/*
 * Gives typed access to the views of the sticky_list layout, rooted in a ConstraintLayout: two
 * texts, a sticky button, an image view, a container, a progress bar and a recycler view. The
 * inflate overloads inflate the layout and pass its root to bind. bind finds all seven by id in a
 * fixed order and throws a NullPointerException naming the first id it cannot find.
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

import mqui.customview.MqStickyButton;
import resources.Ids;
import resources.Layouts;

public final class StickyListBinding {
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
     * Private, so instances come only from bind, which has checked every argument for null.
     */
    private StickyListBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull RobotoTextView titleText,
            @NonNull MqStickyButton stickyButton,
            @NonNull ColorFilterImageView imageView,
            @NonNull LinearLayout container,
            @NonNull ProgressBar progressBar,
            @NonNull RecyclerView recyclerView,
            @NonNull RobotoTextView subtitleText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.stickyButton = stickyButton;
        this.imageView = imageView;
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
     * With no parent, the root's layout_ attributes in the XML are not turned into layout params.
     */
    @NonNull
    public static StickyListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true; bind runs after the add, so a missing
     * view throws with the root already in parent.
     */
    @NonNull
    public static StickyListBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(Layouts.sticky_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Only the first missing id in lookup order is reported: with caption_text and progress_bar
     * both absent, the message names caption_text.
     */
    @NonNull
    public static StickyListBinding bind(@NonNull View rootView) {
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

            // The root passed in must be a ConstraintLayout, or this cast throws
            // ClassCastException.
            return new StickyListBinding((ConstraintLayout) rootView, titleText, stickyButton,
                    imageView, container, progressBar, recyclerView, subtitleText);
        }
        // Reached only through a break; getResourceName gives the id's readable resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
