/*
 * Holds typed references to the direct-debit form layout's views, from an alert card and progress
 * tracker through three text inputs to three dividers. inflate creates the layout from
 * LayoutIds.directDebitForm, optionally adds it to a parent, and hands the root to bind. bind
 * finds every child by ID in a fixed order and builds the binding only when all sixteen are found.
 * Otherwise it throws NullPointerException naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;
import app.view.ViewFinder;

import au.com.valrevan.SmartDividerView;
import au.com.valrevan.ui.directdebit.widget.AppTopBar;
import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.view.styledtextview.TextInputRobotoEditText;
import au.com.valrevan.widget.MBErrorStatusView;
import au.com.valrevan.widget.MacAlertCard;
import au.com.valrevan.widget.MacProgressTracker;

import mqui.customview.MqStickyButton;

public final class DirectDebitFormBinding {
    /**
     * The layout's root view, kept private and reached only through getRoot.
     */
    private final ConstraintLayout root;
    public final MacAlertCard alertCard;
    public final MacProgressTracker progressTracker;
    public final MBErrorStatusView errorStatus;
    public final ScrollView scrollView;
    public final Group fieldGroup;
    public final MqStickyButton submitButton;
    public final TextInputRobotoEditText firstInput;
    public final TextInputRobotoEditText secondInput;
    public final TextInputRobotoEditText thirdInput;
    public final AppTopBar topBar;
    public final RobotoTextView titleText;
    public final RobotoTextView subtitleText;
    public final RobotoTextView helperText;
    public final SmartDividerView topDivider;
    public final SmartDividerView middleDivider;
    public final SmartDividerView bottomDivider;
    private DirectDebitFormBinding(ConstraintLayout root,
            MacAlertCard alertCard,
            MacProgressTracker progressTracker,
            MBErrorStatusView errorStatus,
            ScrollView scrollView,
            Group fieldGroup,
            MqStickyButton submitButton, TextInputRobotoEditText firstInput,
            TextInputRobotoEditText secondInput,
            TextInputRobotoEditText thirdInput, AppTopBar topBar,
            RobotoTextView titleText, RobotoTextView subtitleText,
            RobotoTextView helperText, SmartDividerView topDivider,
            SmartDividerView middleDivider, SmartDividerView bottomDivider) {
        this.root = root;
        this.alertCard = alertCard;
        this.progressTracker = progressTracker;
        this.errorStatus = errorStatus;
        this.scrollView = scrollView;
        this.fieldGroup = fieldGroup;
        this.submitButton = submitButton;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.thirdInput = thirdInput;
        this.topBar = topBar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.helperText = helperText;
        this.topDivider = topDivider;
        this.middleDivider = middleDivider;
        this.bottomDivider = bottomDivider;
    }

    /**
     * Returns the same view that was passed to bind, already cast to ConstraintLayout.
     */
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent. The layout root's own layout_ attributes therefore get no parent
     * LayoutParams, and the view is left unattached.
     */
    public static DirectDebitFormBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false; with the flag true and a null parent,
     * addView throws NullPointerException.
     */
    public static DirectDebitFormBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, the inflater returns the layout's own root rather than parent,
        // which is the view bind needs; a non-null parent still supplies LayoutParams for that
        // root.
        View root = inflater.inflate(LayoutIds.directDebitForm, parent, false);
        if (attachToParent) {
            // Attaching here, after inflation, keeps root pointing at the inflated layout root
            // while still adding it to parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Precondition: rootView is the root of this form layout and is a ConstraintLayout. A root of
     * another type throws ClassCastException, but only after all sixteen lookups have succeeded.
     */
    public static DirectDebitFormBinding bind(View rootView) {
        int id;
        // Each step stores its ID in id before searching, so a break leaves the block with id
        // naming the view that was not found. For example, if alertCard and progressTracker are
        // found but errorStatus is not, the third check breaks and the message carries the name of
        // ViewIds.errorStatus; the later IDs are never searched.
        missingId: {
            id = ViewIds.alertCard;
            MacAlertCard alertCard = ViewFinder.find(rootView, id);
            if (alertCard == null) {
                break missingId;
            }

            id = ViewIds.progressTracker;
            MacProgressTracker progressTracker = ViewFinder.find(rootView, id);
            if (progressTracker == null) {
                break missingId;
            }

            id = ViewIds.errorStatus;
            MBErrorStatusView errorStatus = ViewFinder.find(rootView, id);
            if (errorStatus == null) {
                break missingId;
            }

            id = ViewIds.scrollView;
            ScrollView scrollView = ViewFinder.find(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            // fieldGroup is a ConstraintLayout Group, yet it is required like every other child,
            // and its absence aborts the bind.
            id = ViewIds.fieldGroup;
            Group fieldGroup = ViewFinder.find(rootView, id);
            if (fieldGroup == null) {
                break missingId;
            }

            id = ViewIds.submitButton;
            MqStickyButton submitButton = ViewFinder.find(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = ViewIds.firstInput;
            TextInputRobotoEditText firstInput = ViewFinder.find(rootView, id);
            if (firstInput == null) {
                break missingId;
            }

            id = ViewIds.secondInput;
            TextInputRobotoEditText secondInput = ViewFinder.find(rootView, id);
            if (secondInput == null) {
                break missingId;
            }

            id = ViewIds.thirdInput;
            TextInputRobotoEditText thirdInput = ViewFinder.find(rootView, id);
            if (thirdInput == null) {
                break missingId;
            }

            id = ViewIds.topBar;
            AppTopBar topBar = ViewFinder.find(rootView, id);
            if (topBar == null) {
                break missingId;
            }

            id = ViewIds.titleText;
            RobotoTextView titleText = ViewFinder.find(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.subtitleText;
            RobotoTextView subtitleText = ViewFinder.find(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ViewIds.helperText;
            RobotoTextView helperText = ViewFinder.find(rootView, id);
            if (helperText == null) {
                break missingId;
            }

            id = ViewIds.topDivider;
            SmartDividerView topDivider = ViewFinder.find(rootView, id);
            if (topDivider == null) {
                break missingId;
            }

            id = ViewIds.middleDivider;
            SmartDividerView middleDivider = ViewFinder.find(rootView, id);
            if (middleDivider == null) {
                break missingId;
            }

            id = ViewIds.bottomDivider;
            SmartDividerView bottomDivider = ViewFinder.find(rootView, id);
            if (bottomDivider == null) {
                break missingId;
            }

            // Reached only when all sixteen lookups returned non-null; the root cast happens here,
            // after the searches.
            return new DirectDebitFormBinding((ConstraintLayout) rootView, alertCard,
                    progressTracker, errorStatus, scrollView, fieldGroup, submitButton, firstInput,
                    secondInput, thirdInput, topBar, titleText, subtitleText, helperText,
                    topDivider, middleDivider, bottomDivider);
        }
        // getResourceName turns the numeric ID into its full resource name for the message. If the
        // ID has no resource entry, it throws Resources.NotFoundException instead.
        throw new NullPointerException("Missing required view with ID: ".concat(
                                                   rootView.getResources().
                                                           getResourceName(id)
        ));
    }

}
