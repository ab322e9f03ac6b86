/*
 * Binds the views of the activity_main layout into one object whose public fields hold each child
 * view. bind looks up nine child ids in a fixed order under the root and fails on the first one
 * that is missing. The inflate overloads inflate the layout and then hand the root to bind. The
 * root must be a ConstraintLayout, and it is stored both as the private rootView and as the public
 * contentRoot.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.appbar.AppBarLayout;
import mqui.customview.MqStickyButton;
import resources.Layouts;
import resources.ViewIds;

public final class ActivityMainBinding {
    public final AppBarLayout appBar;

    public final MqStickyButton stickyButton;

    public final FrameLayout containerFrame;

    public final Group group;

    public final LinearLayout contentLayout;

    public final View divider;

    /**
     * Holds the view with id footer_frame.
     */
    public final FrameLayout leftFrame;

    /**
     * Holds the view with id content_frame.
     */
    public final FrameLayout rightFrame;

    private final ConstraintLayout rootView;

    public final ConstraintLayout contentRoot;

    public final Toolbar toolbar;

    private ActivityMainBinding(ConstraintLayout rootView, AppBarLayout appBar,
            MqStickyButton stickyButton, FrameLayout containerFrame, Group group,
            LinearLayout contentLayout, View divider, FrameLayout leftFrame, FrameLayout rightFrame,
            ConstraintLayout contentRoot, Toolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.stickyButton = stickyButton;
        this.containerFrame = containerFrame;
        this.group = group;
        this.contentLayout = contentLayout;
        this.divider = divider;
        this.leftFrame = leftFrame;
        this.rightFrame = rightFrame;
        this.contentRoot = contentRoot;
        this.toolbar = toolbar;
    }

    /**
     * Every lookup writes its id into id before searching. So when a lookup returns null and
     * control breaks out of the labelled block, id names the missing view and the error can report
     * it by resource name.
     */
    public static ActivityMainBinding bind(View rootView) {
        int id;
        // The labelled block has one normal exit, the return at its end; any break lands on the
        // throw below.
        missingId:
        {
            id = ViewIds.app_bar;
            AppBarLayout appBar = (AppBarLayout) g3.a_2.a(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = ViewIds.sticky_button;
            MqStickyButton stickyButton = (MqStickyButton) g3.a_2.a(rootView, id);
            if (stickyButton == null) {
                break missingId;
            }

            id = ViewIds.container_frame;
            FrameLayout containerFrame = (FrameLayout) g3.a_2.a(rootView, id);
            if (containerFrame == null) {
                break missingId;
            }

            id = ViewIds.group;
            Group group = (Group) g3.a_2.a(rootView, id);
            if (group == null) {
                break missingId;
            }

            id = ViewIds.content_layout;
            LinearLayout contentLayout = (LinearLayout) g3.a_2.a(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ViewIds.divider;
            View divider = g3.a_2.a(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ViewIds.footer_frame;
            FrameLayout leftFrame = (FrameLayout) g3.a_2.a(rootView, id);
            if (leftFrame == null) {
                break missingId;
            }

            id = ViewIds.content_frame;
            FrameLayout rightFrame = (FrameLayout) g3.a_2.a(rootView, id);
            if (rightFrame == null) {
                break missingId;
            }

            // There is no lookup for this field: the root itself is cast and reused, so
            // contentRoot and getRoot return the same object. A root that is not a
            // ConstraintLayout fails here with a ClassCastException, before toolbar is checked.
            ConstraintLayout contentRoot = (ConstraintLayout) rootView;

            id = ViewIds.toolbar;
            Toolbar toolbar = (Toolbar) g3.a_2.a(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new ActivityMainBinding(
             (ConstraintLayout) rootView,
                    appBar,
                    stickyButton,
                    containerFrame,
                    group,
                    contentLayout,
                    divider,
                    leftFrame,
                    rightFrame,
                    contentRoot,
                    toolbar
            );
        }
        // Reached only after a break. For example, with toolbar absent, id still holds
        // ViewIds.toolbar and the message ends with that id's full resource name.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // Passes no parent, so the root comes back unattached and is inflated without parent
        // layout params.
        return inflate(inflater, null, false);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Always inflates with attach false and adds the view by hand when asked, so bind sees the
        // layout's own root rather than the parent. parent must not be null when attachToParent is
        // true.
        View root = inflater.inflate(Layouts.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
