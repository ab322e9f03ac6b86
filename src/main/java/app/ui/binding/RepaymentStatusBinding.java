/*
 * Binds the repayment result screen, which has a header text, an HlRepaymentConfirmView, an icon,
 * a sticky action button and a footer text under a ConstraintLayout root. inflate builds it from
 * LayoutIds.repaymentStatus and passes the root to bind. bind finds the five children by ID in
 * order and throws NullPointerException naming the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;
import app.view.ViewFinder;

import au.com.valrevan.ui.directdebit.widget.HlRepaymentConfirmView;

import mqui.customview.MqStickyButton;

public final class RepaymentStatusBinding {
    private final ConstraintLayout root;
    public final TextView headerText;
    public final HlRepaymentConfirmView statusView;
    public final ImageView statusIcon;
    public final MqStickyButton actionButton;
    public final TextView footerText;
    private RepaymentStatusBinding(ConstraintLayout root, TextView headerText,
            HlRepaymentConfirmView statusView, ImageView statusIcon,
            MqStickyButton actionButton, TextView footerText) {
        this.root = root;
        this.headerText = headerText;
        this.statusView = statusView;
        this.statusIcon = statusIcon;
        this.actionButton = actionButton;
        this.footerText = footerText;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static RepaymentStatusBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RepaymentStatusBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.repaymentStatus, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RepaymentStatusBinding bind(View rootView) {
        int id;
        missingId: {
            id = ViewIds.headerText;
            TextView headerText = ViewFinder.find(rootView, id);
            if (headerText == null) {
                break missingId;
            }

            // statusView uses ViewIds.confirmView, the same ID as the confirmation screen's view;
            // lookups search only within rootView, so the shared ID only has to be unique inside
            // this layout.
            id = ViewIds.confirmView;
            HlRepaymentConfirmView statusView = ViewFinder.find(rootView, id);
            if (statusView == null) {
                break missingId;
            }

            // The icon is looked up under ViewIds.progressTracker, so in this layout the view with
            // that ID must be an ImageView.
            id = ViewIds.progressTracker;
            ImageView statusIcon = ViewFinder.find(rootView, id);
            if (statusIcon == null) {
                break missingId;
            }

            id = ViewIds.actionButton;
            MqStickyButton actionButton = ViewFinder.find(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ViewIds.footerText;
            TextView footerText = ViewFinder.find(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // Built only when all five lookups returned non-null; the root is cast here, after the
            // searches.
            return new RepaymentStatusBinding((ConstraintLayout) rootView, headerText, statusView,
                    statusIcon, actionButton, footerText);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(
                                                   rootView.getResources().
                                                           getResourceName(id)
        ));
    }

}
