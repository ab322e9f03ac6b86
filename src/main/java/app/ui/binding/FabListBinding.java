/*
 * Binds a FrameLayout screen holding a floating action button, a background image, a back-arrow
 * image, an empty-state container, a progress bar and a RecyclerView. inflate builds it from
 * LayoutIds.fabList and passes the root to bind. bind requires all six children and fails with
 * NullPointerException naming the first missing ID.
 */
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

public final class FabListBinding {
    private final FrameLayout root;
    public final ColorFilterFab fab;
    public final ColorFilterImageView layoutBg;
    public final ImageView imgBackArrow;
    public final LinearLayout emptyState;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerViewContacts;
    private FabListBinding(FrameLayout root, ColorFilterFab fab,
            ColorFilterImageView layoutBg, ImageView imgBackArrow,
            LinearLayout emptyState, ProgressBar progressBar,
            RecyclerView recyclerViewContacts) {
        this.root = root;
        this.fab = fab;
        this.layoutBg = layoutBg;
        this.imgBackArrow = imgBackArrow;
        this.emptyState = emptyState;
        this.progressBar = progressBar;
        this.recyclerViewContacts = recyclerViewContacts;
    }

    public FrameLayout getRoot() {
        return root;
    }

    public static FabListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent, because addView is called on it directly.
     */
    public static FabListBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false, so the returned view is the layout root rather than
        // parent; a given parent only supplies LayoutParams at this step.
        View root = inflater.inflate(LayoutIds.fabList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FabListBinding bind(View rootView) {
        int id;
        // Lookups run in field order, and id is set before each search so that on a break it names
        // the missing view. For example, a layout lacking only recyclerViewContacts passes five
        // checks and reports ViewIds.recyclerViewContacts.
        missingId: {
            id = ViewIds.fab;
            ColorFilterFab fab = ViewFinder.find(rootView, id);
            if (fab == null) {
                break missingId;
            }

            id = ViewIds.layoutBg;
            ColorFilterImageView layoutBg = ViewFinder.find(rootView, id);
            if (layoutBg == null) {
                break missingId;
            }

            id = ViewIds.imgBackArrow;
            ImageView imgBackArrow = ViewFinder.find(rootView, id);
            if (imgBackArrow == null) {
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

            id = ViewIds.recyclerViewContacts;
            RecyclerView recyclerViewContacts = ViewFinder.find(rootView, id);
            if (recyclerViewContacts == null) {
                break missingId;
            }

            // The FrameLayout cast runs only after every child is found, so a root of the wrong
            // type surfaces as ClassCastException, not as a missing-ID error.
            return new FabListBinding((FrameLayout) rootView, fab, layoutBg, imgBackArrow, emptyState, progressBar, recyclerViewContacts);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(
                                                   rootView.getResources().
                                                           getResourceName(id)
        ));
    }

}
