/*
 * Binds a ConstraintLayout screen holding an error status view, a frame, a progress bar, a
 * RecyclerView, a SwipeRefreshLayout, a toolbar and a title TextView. inflate creates the layout
 * from LayoutIds.toolbarRefreshList and passes it to bind. bind looks up the seven children in
 * order and throws naming the first missing one. It casts the root once and stores it as both root
 * and container.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;

import au.com.valrevan.widget.MBLinearErrorStatusView;

import viewbinding.ViewFinder;

public final class ToolbarListBinding2 {

    private final ConstraintLayout root;

    public final MBLinearErrorStatusView errorStatus;

    public final FrameLayout frame;

    /**
     * Not a child view: it is the root cast, the same object as root.
     */
    public final ConstraintLayout container;

    public final ProgressBar progressBar;

    public final RecyclerView recyclerView;

    public final SwipeRefreshLayout refreshLayout;

    public final Toolbar toolbar;

    public final TextView title;

    private ToolbarListBinding2(ConstraintLayout root, MBLinearErrorStatusView errorStatus, FrameLayout frame, ConstraintLayout container, ProgressBar progressBar, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout, Toolbar toolbar, TextView title) {
        this.root = root;
        this.errorStatus = errorStatus;
        this.frame = frame;
        this.container = container;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
        this.title = title;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Lookups run error status, frame, then the root cast, then progress bar, list, refresh
     * layout, toolbar and title. Only the innermost levels end in break; for the outer ones a null
     * simply skips the if and falls to the end of the labeled block, with the same effect. For
     * example, if the progress bar is null, id is ViewIds.toolbarProgressBar when the name is
     * resolved.
     */
    public static ToolbarListBinding2 bind(View view) {
        int id;
        missingId: {
            id = ViewIds.toolbarErrorStatus;
            au.com.valrevan.widget.MBLinearErrorStatusView errorStatus = ViewFinder.findViewById(view, id);
            if (errorStatus != null) {
                id = ViewIds.toolbarFrame;
                android.widget.FrameLayout frame = ViewFinder.findViewById(view, id);
                if (frame != null) {
                    // The cast comes after the first two lookups, so a root that is not a
                    // ConstraintLayout throws ClassCastException before the later children are
                    // checked.
                    androidx.constraintlayout.widget.ConstraintLayout container = (androidx.constraintlayout.widget.ConstraintLayout) view;
                    id = ViewIds.toolbarProgressBar;
                    android.widget.ProgressBar progressBar = ViewFinder.findViewById(view, id);
                    if (progressBar != null) {
                        // The same ViewIds.recyclerView id that StickyButtonListBinding looks up.
                        id = ViewIds.recyclerView;
                        androidx.recyclerview.widget.RecyclerView recyclerView = ViewFinder.findViewById(view, id);
                        if (recyclerView != null) {
                            id = ViewIds.toolbarRefreshLayout;
                            androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout = ViewFinder.findViewById(view, id);
                            if (refreshLayout != null) {
                                id = ViewIds.toolbar;
                                androidx.appcompat.widget.Toolbar toolbar = ViewFinder.findViewById(view, id);
                                if (toolbar != null) {
                                    id = ViewIds.toolbarTitle;
                                    android.widget.TextView title = ViewFinder.findViewById(view, id);
                                    if (title != null) {
                                        return new ToolbarListBinding2(container, errorStatus, frame, container, progressBar, recyclerView, refreshLayout, toolbar, title);
                                    }
                                    break missingId;
                                }
                                break missingId;
                            }
                            break missingId;
                        }
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * With a null parent, the inflater has no parent to take layout params from, and the root
     * stays unattached.
     */
    public static ToolbarListBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent, since addView is called on it after
     * inflation.
     */
    public static ToolbarListBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.toolbarRefreshList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
