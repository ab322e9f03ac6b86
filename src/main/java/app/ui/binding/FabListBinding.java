package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;
import app.view.ViewFinder;

import au.com.valrevan.widget.ColorFilterFab;
import au.com.valrevan.widget.ColorFilterImageView;

/**
 * View references for the list screen with a floating action button. The empty state, placeholder
 * image and progress bar are required just like the list itself.
 */
public final class FabListBinding {
    private final FrameLayout root;
    public final ColorFilterFab fab;
    public final ColorFilterImageView imageView;
    public final ImageView placeholderImage;
    public final LinearLayout emptyState;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    private FabListBinding(FrameLayout root, ColorFilterFab fab,
            ColorFilterImageView imageView, ImageView placeholderImage,
            LinearLayout emptyState, ProgressBar progressBar,
            RecyclerView recyclerView) {
        this.root = root;
        this.fab = fab;
        this.imageView = imageView;
        this.placeholderImage = placeholderImage;
        this.emptyState = emptyState;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
    }

    public FrameLayout getRoot() {
        return root;
    }

    public static FabListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FabListBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches. attachToParent adds the root afterwards, so parent must then
        // be non-null.
        View root = inflater.inflate(LayoutIds.fabList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FabListBinding bind(View rootView) {
        int id;
        missingId: {
            id = ViewIds.fab;
            ColorFilterFab fab = ViewFinder.find(rootView, id);
            if (fab == null) {
                break missingId;
            }

            id = ViewIds.imageView;
            ColorFilterImageView imageView = ViewFinder.find(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = ViewIds.placeholderImage;
            ImageView placeholderImage = ViewFinder.find(rootView, id);
            if (placeholderImage == null) {
                break missingId;
            }

            id = ViewIds.emptyState;
            LinearLayout emptyState = ViewFinder.find(rootView, id);
            if (emptyState == null) {
                break missingId;
            }

            id = ViewIds.progressBar;
            ProgressBar progressBar = ViewFinder.find(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // The list is found by itemsRecyclerView, not by the recyclerView ID that other
            // bindings use.
            id = ViewIds.itemsRecyclerView;
            RecyclerView recyclerView = ViewFinder.find(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The cast to FrameLayout runs after all six lookups, so missing children are reported
            // before a wrong root type.
            return new FabListBinding((FrameLayout) rootView, fab, imageView, placeholderImage, emptyState, progressBar, recyclerView);
        }
        // id holds the first ID whose lookup returned null, and the message names it.
        throw new NullPointerException("Missing required view with ID: ".concat(
                                                   rootView.getResources().
                                                           getResourceName(id)
        ));
    }

}
