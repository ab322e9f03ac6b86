/*
 * Binds the recycler_layout views over a FrameLayout root: an app bar with toolbar, a sticky
 * button, a content frame, a progress bar and a RecyclerView. bind checks six ids in a fixed order
 * and throws naming the first that is missing. The inflate overloads inflate recycler_layout and
 * then call bind on its root.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import mqui.customview.MqStickyButton;
import resources.Layouts;
import resources.ViewIds;

public final class RecyclerLayoutBinding {
    public final AppBarLayout appBar;

    /**
     * Found under recycler_sticky_button, a different id from the sticky_button used by
     * ActivityMainBinding.
     */
    public final MqStickyButton stickyButton;

    public final FrameLayout contentFrame;

    public final ProgressBar progressBar;

    public final RecyclerView recyclerView;

    public final Toolbar toolbar;

    private final FrameLayout rootView;

    private RecyclerLayoutBinding(FrameLayout rootView, AppBarLayout appBar,
            MqStickyButton stickyButton, FrameLayout contentFrame, ProgressBar progressBar,
            RecyclerView recyclerView, Toolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.stickyButton = stickyButton;
        this.contentFrame = contentFrame;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    /**
     * Lookups run app_bar, recycler_sticky_button, content_frame, progress_bar, recycler_view,
     * toolbar, and id is reassigned before each. The throw below names the view that stopped the
     * sequence: with recycler_view and toolbar both missing, it reports recycler_view.
     */
    public static RecyclerLayoutBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = ViewIds.app_bar;
            AppBarLayout appBar = (AppBarLayout) g3.a_2.a(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = ViewIds.recycler_sticky_button;
            MqStickyButton stickyButton = (MqStickyButton) g3.a_2.a(rootView, id);
            if (stickyButton == null) {
                break missingId;
            }

            id = ViewIds.content_frame;
            FrameLayout contentFrame = (FrameLayout) g3.a_2.a(rootView, id);
            if (contentFrame == null) {
                break missingId;
            }

            id = ViewIds.progress_bar;
            ProgressBar progressBar = (ProgressBar) g3.a_2.a(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = ViewIds.recycler_view;
            RecyclerView recyclerView = (RecyclerView) g3.a_2.a(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = ViewIds.toolbar;
            Toolbar toolbar = (Toolbar) g3.a_2.a(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The FrameLayout cast of the root comes last, after all six views are in hand.
            return new RecyclerLayoutBinding((FrameLayout) rootView, appBar, stickyButton, contentFrame, progressBar, recyclerView, toolbar);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static RecyclerLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RecyclerLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches here; addView does that when attachToParent is true, which
        // needs a non-null parent.
        View root = inflater.inflate(Layouts.recycler_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public FrameLayout getRoot() {
        return rootView;
    }
}
