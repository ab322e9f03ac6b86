package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;
import app.views.ViewFinder;

import au.com.valrevan.ui.directdebit.widget.AppTopBar;
import au.com.valrevan.ui.directdebit.widget.HlRepaymentFeesView;
import au.com.valrevan.ui.directdebit.widget.HlRepaymentReminderView;
import au.com.valrevan.widget.MacProgressTracker;

import mqui.customview.MqStickyButton;

/**
 * A layout binding class used to access the views of a layout
 * and instantiate a {@link RepaymentScreenBinding} object.
 */
public final class RepaymentScreenBinding {
    private final ConstraintLayout root;

    /**
     * {@link MacProgressTracker} view with ID {@code progressTrackerId}.
     */
    public final MacProgressTracker progressTracker;

    /**
     * {@link MqStickyButton} view with ID {@code stickyButtonId}.
     */
    public final MqStickyButton stickyButton;

    /**
     * {@link ProgressBar} view with ID {@code repaymentProgressId}.
     */
    public final ProgressBar progress;

    /**
     * {@link HlRepaymentFeesView} view with ID {@code feesViewId}.
     */
    public final HlRepaymentFeesView feesView;

    /**
     * {@link HlRepaymentReminderView} view with ID {@code reminderViewId}.
     */
    public final HlRepaymentReminderView reminderView;

    /**
     * {@link HlRepaymentFeesView} view with ID {@code secondFeesViewId}.
     */
    public final HlRepaymentFeesView secondFeesView;

    /**
     * {@link AppTopBar} view with ID {@code topBarId}.
     */
    public final AppTopBar topBar;

    private RepaymentScreenBinding(ConstraintLayout root, MacProgressTracker progressTracker,
                                   MqStickyButton stickyButton, ProgressBar progress,
                                   HlRepaymentFeesView feesView, HlRepaymentReminderView reminderView,
                                   HlRepaymentFeesView secondFeesView, AppTopBar topBar) {
        this.root = root;
        this.progressTracker = progressTracker;
        this.stickyButton = stickyButton;
        this.progress = progress;
        this.feesView = feesView;
        this.reminderView = reminderView;
        this.secondFeesView = secondFeesView;
        this.topBar = topBar;
    }

    /**
     * Bind the views in {@link #root this binding}.
     * @param rootView the root view of the layout.
     * @return an instance of {@link RepaymentScreenBinding} that provides access to the
     * views in the {@link #bind bound} layout.
     * @throws NullPointerException if any of the required views in the layout are missing.
     */
    public static RepaymentScreenBinding bind(View rootView) {
        // id is overwritten before each lookup, so when one returns null the exception below names
        // that view. The order is progress tracker, sticky button, progress bar, fees view,
        // reminder view, second fees view, top bar, and the first missing one in this order is
        // reported.
        int id = ViewIds.progressTrackerId;
        final MacProgressTracker progressTracker = (MacProgressTracker) ViewFinder.find(rootView, id);
        if (progressTracker != null) {
            id = ViewIds.stickyButtonId;
            final MqStickyButton stickyButton = (MqStickyButton) ViewFinder.find(rootView, id);
            if (stickyButton != null) {
                id = ViewIds.repaymentProgressId;
                // The progress field uses repaymentProgressId, not the progressId that
                // LoadingFormBinding looks up.
                final ProgressBar progress = (ProgressBar) ViewFinder.find(rootView, id);
                if (progress != null) {
                    id = ViewIds.feesViewId;
                    final HlRepaymentFeesView feesView = (HlRepaymentFeesView) ViewFinder.find(rootView, id);
                    if (feesView != null) {
                        id = ViewIds.reminderViewId;
                        final HlRepaymentReminderView reminderView = (HlRepaymentReminderView) ViewFinder.find(rootView, id);
                        if (reminderView != null) {
                            id = ViewIds.secondFeesViewId;
                            // The two HlRepaymentFeesView fields are told apart only by their IDs.
                            // Swapping feesViewId and secondFeesViewId would swap which field gets
                            // which view.
                            final HlRepaymentFeesView secondFeesView = (HlRepaymentFeesView) ViewFinder.find(rootView, id);
                            if (secondFeesView != null) {
                                id = ViewIds.topBarId;
                                final AppTopBar topBar = (AppTopBar) ViewFinder.find(rootView, id);
                                if (topBar != null) {
                                    // The ConstraintLayout cast runs only after all seven views
                                    // are found. A root of another type throws ClassCastException
                                    // rather than the missing-view message.
                                    return new RepaymentScreenBinding((ConstraintLayout) rootView, progressTracker,
                                            stickyButton, progress, feesView, reminderView, secondFeesView, topBar);
                                }
                            }
                        }
                    }
                }
            }
        }

        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    /**
     * Inflate a new instance of {@link RepaymentScreenBinding}. The views in
     * the layout are not attached to a parent view group.
     *
     * @param inflater used to inflate the layout.
     * @return an instance of {@link RepaymentScreenBinding} that provides access to the
     * views in the {@link #bind bound} layout.
     */
    public static RepaymentScreenBinding inflate(LayoutInflater inflater) {
        // Passing a null parent leaves the root without parent layout params and unattached.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate a new instance of {@link RepaymentScreenBinding}.
     *
     * @param inflater used to inflate the layout.
     * @param parent optional view to be the parent of the views in the layout.
     * @param attachToParent boolean indicating whether the views should be
     * attached to parent or not.
     * @return an instance of {@link RepaymentScreenBinding} that provides access to the
     * views in the {@link #bind bound} layout.
     */
    public static RepaymentScreenBinding inflate(LayoutInflater inflater,
                                                 ViewGroup parent,
                                                 boolean attachToParent) {
        // The parent only provides layout params and attaching is done separately. attachToParent
        // true with a null parent throws NullPointerException at addView.
        final View view = inflater.inflate(LayoutIds.repaymentScreen, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // bind runs after attaching, so a missing view throws with the inflated view already
        // inside parent.
        return bind(view);
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
