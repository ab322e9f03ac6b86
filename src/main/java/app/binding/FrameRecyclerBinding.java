/*
 * Gives typed access to the views of the frame_recycler layout, rooted in a FrameLayout: an image
 * view, a content container, a progress bar, a recycler view and a ViewStub. The inflate overloads
 * inflate the layout and pass the root to bind. bind finds all five by id, in order, and throws a
 * NullPointerException naming the first id that is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import au.com.valrevan.widget.ColorFilterImageView;
import resources.Ids;
import resources.Layouts;

public final class FrameRecyclerBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ColorFilterImageView imageView;

    /**
     * Filled from the view with id content_container.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * Filled from the view with id items_recycler_view.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    /**
     * Looked up like any other view, so bind expects the stub still in the tree; ViewStub.inflate
     * takes the stub out of its parent.
     */
    @NonNull
    public final ViewStub stub;

    /**
     * Private, so instances come only from bind, after every argument was found.
     */
    private FrameRecyclerBinding(
            @NonNull FrameLayout rootView,
            @NonNull ColorFilterImageView imageView,
            @NonNull LinearLayout container,
            @NonNull ProgressBar progressBar,
            @NonNull RecyclerView recyclerView,
            @NonNull ViewStub stub) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.container = container;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.stub = stub;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FrameRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true; it also gives the inflater a container
     * type for the root's layout params.
     */
    @NonNull
    public static FrameRecyclerBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(Layouts.frame_recycler, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * With both image_view and view_stub absent, the exception names image_view, the first in
     * lookup order.
     */
    @NonNull
    public static FrameRecyclerBinding bind(@NonNull View rootView) {
        int id;
        // Left with the id of the first required view that is missing.
        missingId:
        {
            id = Ids.image_view;
            ColorFilterImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = Ids.content_container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = Ids.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = Ids.items_recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = Ids.view_stub;
            ViewStub stub = ViewBindings.findChildViewById(rootView, id);
            if (stub == null) {
                break missingId;
            }

            // Unlike the other bindings, the root here has to be a FrameLayout, or this cast
            // throws ClassCastException.
            return new FrameRecyclerBinding((FrameLayout) rootView, imageView, container,
                    progressBar, recyclerView, stub);
        }
        // Reached only through a break; the id is turned into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
