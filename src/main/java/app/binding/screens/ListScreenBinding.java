/*
 * Binds the layout LayoutIds.listScreenLayout, whose root must be a LinearLayoutCompat, to five
 * typed child views: an AppBarLayout, a RecyclerView, a NestedScrollView and two RobotoTextView.
 * inflate goes through inflateAttached, which inflates the layout, attaches it if asked and calls
 * bind. bind checks each ID in field order and throws a NullPointerException at the first one
 * missing.
 */
package app.binding.screens;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import au.com.valrevan.view.robotto.RobotoTextView;

import com.google.android.material.appbar.AppBarLayout;

import app.res.values.LayoutIds;
import app.res.values.ViewIds;

import viewbinding.ViewFinder;

public final class ListScreenBinding {

    private final LinearLayoutCompat root;

    /** App bar layout. */
    public final AppBarLayout torriMexAppBar;

    /** List recycler view. */
    public final RecyclerView recyclerView;

    /** Scroll view. */
    public final NestedScrollView scrollView;

    /** Title text. */
    public final RobotoTextView tvTorriMexAllScansPerformed;

    /** Subtitle text. */
    public final RobotoTextView tvTorriMexAllScansLoadMore;

    /**
     * Stores already-checked views in fields of the same name. The two RobotoTextView parameters
     * are adjacent and share a type, so their order in bind's call must match this list.
     */
    private ListScreenBinding(
            final LinearLayoutCompat root,
            final AppBarLayout torriMexAppBar,
            final RecyclerView recyclerView,
            final NestedScrollView scrollView,
            final RobotoTextView tvTorriMexAllScansPerformed,
            final RobotoTextView tvTorriMexAllScansLoadMore
    ) {
        this.root = root;
        this.torriMexAppBar = torriMexAppBar;
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
        this.tvTorriMexAllScansPerformed = tvTorriMexAllScansPerformed;
        this.tvTorriMexAllScansLoadMore = tvTorriMexAllScansLoadMore;
    }

    public LinearLayoutCompat getRoot() {
        return root;
    }

    public static ListScreenBinding inflate(final LayoutInflater inflater) {
        return inflateAttached(inflater, null, false);
    }

    public static ListScreenBinding inflateAttached(
            final LayoutInflater inflater,
            final ViewGroup parent,
            final boolean attachToParent
    ) {
        // Inflated with attach false and added afterwards, so the binding's root is always the
        // layout root. A true attachToParent with a null parent throws at addView.
        View root = inflater.inflate(LayoutIds.listScreenLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup is cast before its null check, so a view of the wrong type throws
     * ClassCastException even when later IDs are missing.
     */
    public static ListScreenBinding bind(final View rootView) {
        AppBarLayout torriMexAppBar = (AppBarLayout) ViewFinder.findChildViewById(rootView, ViewIds.listAppBarId);
        if (torriMexAppBar == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(ViewIds.listAppBarId));
        }

        RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(rootView, ViewIds.listRecyclerViewId);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(ViewIds.listRecyclerViewId));
        }

        // Same ViewIds.scrollViewId that the detail and header bindings use, so changing that
        // constant affects all three.
        NestedScrollView scrollView = (NestedScrollView) ViewFinder.findChildViewById(rootView, ViewIds.scrollViewId);
        if (scrollView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(ViewIds.scrollViewId));
        }

        // tvTorriMexAllScansPerformed comes from listTitleTextId and tvTorriMexAllScansLoadMore
        // from listSubtitleTextId. Field and ID names differ, so trace these views by ID.
        RobotoTextView tvTorriMexAllScansPerformed = (RobotoTextView) ViewFinder.findChildViewById(rootView, ViewIds.listTitleTextId);
        if (tvTorriMexAllScansPerformed == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(ViewIds.listTitleTextId));
        }

        RobotoTextView tvTorriMexAllScansLoadMore = (RobotoTextView) ViewFinder.findChildViewById(rootView, ViewIds.listSubtitleTextId);
        if (tvTorriMexAllScansLoadMore == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(ViewIds.listSubtitleTextId));
        }

        // The LinearLayoutCompat root cast happens only after all five lookups succeed.
        return new ListScreenBinding((LinearLayoutCompat) rootView, torriMexAppBar, recyclerView, scrollView, tvTorriMexAllScansPerformed, tvTorriMexAllScansLoadMore);
    }
}
