/*
 * Binds a LinearLayout screen with an AppBarLayout, a search edit view, a RecyclerView and a
 * Toolbar. inflate builds it from LayoutIds.toolbarList and passes the root to bind. bind looks up
 * four children by ID and fails with NullPointerException naming the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;
import app.view.ViewFinder;

import au.com.valrevan.widget.MBEditView;

import com.google.android.material.appbar.AppBarLayout;

public final class ToolbarListBinding {
    private final LinearLayout root;
    public final AppBarLayout appBar;
    public final MBEditView searchEdit;
    public final RecyclerView recyclerView;
    /**
     * Holds the root view again, not a child; bind sets it by casting rootView, so it is the same
     * object getRoot returns.
     */
    public final LinearLayout contentLayout;
    public final Toolbar toolbar;
    private ToolbarListBinding(LinearLayout root, AppBarLayout appBar,
            MBEditView searchEdit, RecyclerView recyclerView,
            LinearLayout contentLayout, Toolbar toolbar) {
        this.root = root;
        this.appBar = appBar;
        this.searchEdit = searchEdit;
        this.recyclerView = recyclerView;
        this.contentLayout = contentLayout;
        this.toolbar = toolbar;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static ToolbarListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent needs a non-null parent; inflating with attachToRoot false keeps the
     * returned view equal to the layout root that bind expects.
     */
    public static ToolbarListBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.toolbarList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ToolbarListBinding bind(View rootView) {
        int id;
        // With appBar, searchEdit and recyclerView present but no Toolbar, the fourth lookup
        // breaks with id equal to ViewIds.toolbar, and the message names that ID.
        missingId: {
            id = ViewIds.appBar;
            AppBarLayout appBar = ViewFinder.find(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = ViewIds.searchEdit;
            MBEditView searchEdit = ViewFinder.find(rootView, id);
            if (searchEdit == null) {
                break missingId;
            }

            id = ViewIds.recyclerView;
            RecyclerView recyclerView = ViewFinder.find(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // No lookup happens here: the root is cast, so this step cannot break the block. A
            // root of another type throws ClassCastException before the toolbar is searched.
            LinearLayout contentLayout = (LinearLayout) rootView;

            id = ViewIds.toolbar;
            Toolbar toolbar = ViewFinder.find(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new ToolbarListBinding((LinearLayout) rootView, appBar, searchEdit, recyclerView,
                    contentLayout, toolbar);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(
                                                   rootView.getResources().
                                                           getResourceName(id)
        ));
    }

}
