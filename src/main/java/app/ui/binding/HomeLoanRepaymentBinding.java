/*
 * Binds the home loan repayment screen. inflate builds LayoutIds.home_loan_repayment and passes
 * the new root to bind. bind resolves the progress tracker, sticky button, reminder view, fees
 * view and top bar, and keeps them in final fields. A missing required view ends bind with a
 * NullPointerException naming its resource id; otherwise getRoot exposes the ConstraintLayout
 * root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.valrevan.ui.directdebit.widget.AppTopBar;
import au.com.valrevan.ui.directdebit.widget.HlRepaymentFeesView;
import au.com.valrevan.ui.directdebit.widget.HlRepaymentReminderView;
import au.com.valrevan.widget.MacProgressTracker;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;
import app.views.ViewFinder;

import mqui.customview.MqStickyButton;

public final class HomeLoanRepaymentBinding {

    @NonNull private final ConstraintLayout rootView;

    @NonNull public final HlRepaymentFeesView feesView;

    @NonNull public final MacProgressTracker progressTracker;

    @NonNull public final HlRepaymentReminderView reminderView;

    @NonNull public final MqStickyButton stickyButton;

    @NonNull public final AppTopBar topBar;

    /**
     * Parameter order differs from field declaration order and follows the lookup order in bind,
     * so keep the call and the signature in step when adding a view.
     */
    private HomeLoanRepaymentBinding(@NonNull ConstraintLayout rootView,
            @NonNull MacProgressTracker progressTracker,
            @NonNull MqStickyButton stickyButton, @NonNull HlRepaymentReminderView reminderView,
            @NonNull HlRepaymentFeesView feesView, @NonNull AppTopBar topBar) {
        this.rootView = rootView;
        this.progressTracker = progressTracker;
        this.stickyButton = stickyButton;
        this.reminderView = reminderView;
        this.feesView = feesView;
        this.topBar = topBar;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Overload with no parent: the root is inflated without parent layout parameters and is never
     * attached.
     */
    @NonNull
    public static HomeLoanRepaymentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeLoanRepaymentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attachToRoot false gives the root the parent's layout
        // parameters without attaching it; the addView below does the attaching.
        View root = inflater.inflate(LayoutIds.home_loan_repayment, parent, false);
        // A caller that passes true must also pass a non-null parent, since addView is called on
        // it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeLoanRepaymentBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; a missing one breaks out with its id.
        int id;
        // Lookups run as progress_tracker, sticky_button, reminder_view, fees_view, top_bar; the
        // first null result leaves its id in id and breaks out.
        missingId: {
            id = ViewIds.progress_tracker;
            MacProgressTracker progressTracker = ViewFinder.findViewById(rootView, id);
            if (progressTracker == null) {
                break missingId;
            }

            id = ViewIds.sticky_button;
            MqStickyButton stickyButton = ViewFinder.findViewById(rootView, id);
            if (stickyButton == null) {
                break missingId;
            }

            id = ViewIds.reminder_view;
            HlRepaymentReminderView reminderView = ViewFinder.findViewById(rootView, id);
            if (reminderView == null) {
                break missingId;
            }

            id = ViewIds.fees_view;
            HlRepaymentFeesView feesView = ViewFinder.findViewById(rootView, id);
            if (feesView == null) {
                break missingId;
            }

            id = ViewIds.top_bar;
            AppTopBar topBar = ViewFinder.findViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }

            // The ConstraintLayout cast comes after all five lookups, so a wrong root type shows
            // up as ClassCastException only when every child exists.
            return new HomeLoanRepaymentBinding((ConstraintLayout) rootView, progressTracker, stickyButton,
                reminderView, feesView, topBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
