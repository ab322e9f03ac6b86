/*
 * Binds the repayment confirmation screen, whose ConstraintLayout root holds a Group, a scroll
 * view, a confirmation view, a progress tracker, a sticky button, an error status view, two text
 * views and a top bar. inflate builds it from LayoutIds.repaymentConfirm and passes the root to
 * bind. Several fields are found under IDs with other names, such as submitButton under
 * confirmButton and tncTitle and tncContent under confirmTitleText and confirmMessageText. bind
 * fails with NullPointerException naming the first ID it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;
import app.view.ViewFinder;

import au.com.valrevan.ui.directdebit.widget.AppTopBar;
import au.com.valrevan.ui.directdebit.widget.HlRepaymentConfirmView;
import au.com.valrevan.widget.MBErrorStatusView;
import au.com.valrevan.widget.MacProgressTracker;

import mqui.customview.MqStickyButton;

public final class RepaymentConfirmBinding {
    private final ConstraintLayout root;
    public final Group confirmGroup;
    public final ScrollView scrollView;
    public final HlRepaymentConfirmView confirmView;
    public final MacProgressTracker progressTracker;
    public final MqStickyButton submitButton;
    public final MBErrorStatusView errorStatus;
    public final TextView tncTitle;
    public final TextView tncContent;
    public final AppTopBar topBar;
    private RepaymentConfirmBinding(ConstraintLayout root, Group confirmGroup,
            ScrollView scrollView, HlRepaymentConfirmView confirmView,
            MacProgressTracker progressTracker, MqStickyButton submitButton,
            MBErrorStatusView errorStatus, TextView tncTitle,
            TextView tncContent, AppTopBar topBar) {
        this.root = root;
        this.confirmGroup = confirmGroup;
        this.scrollView = scrollView;
        this.confirmView = confirmView;
        this.progressTracker = progressTracker;
        this.submitButton = submitButton;
        this.errorStatus = errorStatus;
        this.tncTitle = tncTitle;
        this.tncContent = tncContent;
        this.topBar = topBar;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static RepaymentConfirmBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, since addView is called on it when the
     * flag is true.
     */
    public static RepaymentConfirmBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater returns the layout root itself rather than parent;
        // that root is what bind casts and searches.
        View root = inflater.inflate(LayoutIds.repaymentConfirm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RepaymentConfirmBinding bind(View rootView) {
        int id;
        // id always holds the ID being searched when a break happens. For example, if the group,
        // scroll view and confirmView are present but no view carries ViewIds.progressTracker, the
        // fourth check breaks and the message names that ID.
        missingId: {
            // confirmGroup is a ConstraintLayout Group. It only sets visibility for the views it
            // references, yet it must be present as a view with this ID.
            id = ViewIds.detailsGroup;
            Group confirmGroup = ViewFinder.find(rootView, id);
            if (confirmGroup == null) {
                break missingId;
            }

            id = ViewIds.confirmScrollView;
            ScrollView scrollView = ViewFinder.find(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = ViewIds.confirmView;
            HlRepaymentConfirmView confirmView = ViewFinder.find(rootView, id);
            if (confirmView == null) {
                break missingId;
            }

            id = ViewIds.progressTracker;
            MacProgressTracker progressTracker = ViewFinder.find(rootView, id);
            if (progressTracker == null) {
                break missingId;
            }

            id = ViewIds.confirmButton;
            MqStickyButton submitButton = ViewFinder.find(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = ViewIds.errorStatus;
            MBErrorStatusView errorStatus = ViewFinder.find(rootView, id);
            if (errorStatus == null) {
                break missingId;
            }

            id = ViewIds.confirmTitleText;
            TextView tncTitle = ViewFinder.find(rootView, id);
            if (tncTitle == null) {
                break missingId;
            }

            id = ViewIds.confirmMessageText;
            TextView tncContent = ViewFinder.find(rootView, id);
            if (tncContent == null) {
                break missingId;
            }

            id = ViewIds.topBar;
            AppTopBar topBar = ViewFinder.find(rootView, id);
            if (topBar == null) {
                break missingId;
            }

            // Reached only after all nine lookups succeed; the root is cast to ConstraintLayout
            // only here, so a wrongly typed root throws ClassCastException after the searches.
            return new RepaymentConfirmBinding((ConstraintLayout) rootView, confirmGroup,
                    scrollView, confirmView, progressTracker, submitButton, errorStatus, tncTitle,
                    tncContent, topBar);
        }
        // getResourceName resolves the last ID tried into its full name; an ID with no resource
        // entry would make it throw Resources.NotFoundException instead.
        throw new NullPointerException("Missing required view with ID: ".concat(
                                                   rootView.getResources().
                                                           getResourceName(id)
        ));
    }

}
