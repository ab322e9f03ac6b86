/*
 * Inflates or wraps the toolbar screen layout and resolves its toolbar, title, subtitle, two
 * constraint sections and divider. Both inflate paths end in bind, which resolves each id in order
 * and throws a NullPointerException naming the first one it cannot find.
 */
package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ids2.DrawableIds;
import app.ids2.ViewIds;

import au.com.valrevan.view.robotto.RobotoTextView;

import viewbinding.ViewFinder;

/**
 * Instances come only from bind, so every field is non-null once the object exists.
 */
public final class ToolbarScreenBinding {
    @androidx.annotation.NonNull
    public final View divider;

    @androidx.annotation.NonNull
    public final ConstraintLayout topLayout;

    @androidx.annotation.NonNull
    public final ConstraintLayout bottomLayout;

    @androidx.annotation.NonNull
    public final RobotoTextView titleText;

    @androidx.annotation.NonNull
    public final RobotoTextView subtitleText;

    @androidx.annotation.NonNull
    public final Toolbar toolbar;

    /**
     * Root of the layout, cast to LinearLayout in bind and returned by getRoot.
     */
    private final LinearLayout root;

    private ToolbarScreenBinding(LinearLayout root, View divider, ConstraintLayout topLayout,
            ConstraintLayout bottomLayout, RobotoTextView titleText, RobotoTextView subtitleText,
            Toolbar toolbar) {
        this.root = root;
        this.divider = divider;
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.toolbar = toolbar;
    }

    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @androidx.annotation.NonNull
    public static ToolbarScreenBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching, so the layout's own root reaches bind. parent must be non-null
     * whenever attachToParent is true.
     */
    @androidx.annotation.NonNull
    public static ToolbarScreenBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(DrawableIds.toolbarScreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ToolbarScreenBinding bind(@androidx.annotation.NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be reported by name
        int id;
        // A failed lookup breaks out of this block and falls through to the error code after it.
        // Success returns from inside the block.
        missingViewId: {
        id = ViewIds.divider;
        View divider = ViewFinder.findView(rootView, id);
        if (divider == null) {
            break missingViewId;
        }
        id = ViewIds.topLayout;
        ConstraintLayout topLayout = (ConstraintLayout) ViewFinder.findView(rootView, id);
        if (topLayout == null) {
            break missingViewId;
        }
        id = ViewIds.bottomLayout;
        ConstraintLayout bottomLayout = (ConstraintLayout) ViewFinder.findView(rootView, id);
        if (bottomLayout == null) {
            break missingViewId;
        }
        id = ViewIds.toolbarTitle;
        RobotoTextView titleText = (RobotoTextView) ViewFinder.findView(rootView, id);
        if (titleText == null) {
            break missingViewId;
        }
        id = ViewIds.toolbarSubtitle;
        RobotoTextView subtitleText = (RobotoTextView) ViewFinder.findView(rootView, id);
        if (subtitleText == null) {
            break missingViewId;
        }
        id = ViewIds.toolbar;
        Toolbar toolbar = (Toolbar) ViewFinder.findView(rootView, id);
        if (toolbar == null) {
            break missingViewId;
        }
        // The rootView cast requires the layout's root to be a LinearLayout.
        return new ToolbarScreenBinding((LinearLayout) rootView, divider, topLayout, bottomLayout, titleText, subtitleText, toolbar);
        }
        // Turns the last looked-up id into its full resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
