/*
 * Resolves the nine required children of mb_error_status_view under a FrameLayout root. inflate
 * inflates the layout unattached, adds the root to parent when asked, and passes it to bind. bind
 * looks each id up in a fixed order and either builds the binding from all nine or throws for the
 * first one missing. The constructor is private and called only from bind, so every field of a
 * built binding is non-null.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import au.com.valrevan.R;

import mqui.customview.MqButton;

/**
 * Binds the views of MBErrorStatusView's own layout (R.layout.mb_error_status_view): the back
 * arrow's bar, the state icon with its title and content, and the three call-to-action buttons.
 */
public final class ErrorStatusViewBinding {
    private ErrorStatusViewBinding(
            FrameLayout rootView, LinearLayout layoutButtons, ImageView imgBackArrow,
            LinearLayout layoutErrorState, ImageView imgState, TextView txtTitle,
            TextView txtContent, MqButton btnPrimary, MqButton btnSecondary, TextView btnTertiary) {
        this.rootView = rootView;
        this.layoutButtons = layoutButtons;
        this.imgBackArrow = imgBackArrow;
        this.layoutErrorState = layoutErrorState;
        this.imgState = imgState;
        this.txtTitle = txtTitle;
        this.txtContent = txtContent;
        this.btnPrimary = btnPrimary;
        this.btnSecondary = btnSecondary;
        this.btnTertiary = btnTertiary;
    }

    /**
     * Throws NullPointerException naming the first view the layout lacks.
     */
    public static ErrorStatusViewBinding bind(View rootView) {
        // Declared outside the labelled block so the code after it can still read the last id
        // assigned, which is the id whose lookup failed.
        int id;

        // Each break missingId skips the return at the block's end and lands on the throw below.
        // For example, with the first three views found and imgState missing, id is R.id.imgState
        // when the break runs.
        missingId:
        {
            id = R.id.layoutButtons;
            LinearLayout layoutButtons = rootView.findViewById(id);
            if (layoutButtons == null) {
                break missingId;
            }

            id = R.id.imgBackArrow;
            ImageView imgBackArrow = rootView.findViewById(id);
            if (imgBackArrow == null) {
                break missingId;
            }

            id = R.id.layoutErrorState;
            LinearLayout layoutErrorState = rootView.findViewById(id);
            if (layoutErrorState == null) {
                break missingId;
            }

            id = R.id.imgState;
            ImageView imgState = rootView.findViewById(id);
            if (imgState == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            TextView txtTitle = rootView.findViewById(id);
            if (txtTitle == null) {
                break missingId;
            }

            id = R.id.txtContent;
            TextView txtContent = rootView.findViewById(id);
            if (txtContent == null) {
                break missingId;
            }

            id = R.id.btnPrimary;
            MqButton btnPrimary = rootView.findViewById(id);
            if (btnPrimary == null) {
                break missingId;
            }

            id = R.id.btnSecondary;
            MqButton btnSecondary = rootView.findViewById(id);
            if (btnSecondary == null) {
                break missingId;
            }

            id = R.id.btnTertiary;
            TextView btnTertiary = rootView.findViewById(id);
            if (btnTertiary == null) {
                break missingId;
            }

            // The FrameLayout cast comes after every lookup, so a missing view is reported before
            // a root of the wrong type, which throws ClassCastException here.
            return new ErrorStatusViewBinding((FrameLayout) rootView, layoutButtons, imgBackArrow,
                    layoutErrorState, imgState, txtTitle, txtContent, btnPrimary, btnSecondary,
                    btnTertiary);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Adds the root to parent only after inflating it unattached; parent must be non-null when
     * attachToParent is true.
     */
    public static ErrorStatusViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with false lets the inflater build layout params for the root without
        // adding it, so the addView below attaches it just once.
        View root = inflater.inflate(R.layout.mb_error_status_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    private final FrameLayout rootView;

    public final LinearLayout layoutButtons;

    public final ImageView imgBackArrow;

    public final LinearLayout layoutErrorState;

    public final ImageView imgState;

    public final TextView txtTitle;

    public final TextView txtContent;

    public final MqButton btnPrimary;

    public final MqButton btnSecondary;

    /**
     * The third action is bound as a TextView rather than an MqButton, so callers get only
     * TextView methods on it.
     */
    public final TextView btnTertiary;
}
