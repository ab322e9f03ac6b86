/*
 * Binds a form layout with a progress tracker, an alert card, five inputs, a title, a timer label
 * and a sticky button to typed fields. inflate produces the view tree and passes its root to bind.
 * bind checks each child in a fixed nested order and builds nested bindings for the footer and the
 * statusView child. It constructs the binding only when all fourteen lookups succeed, and
 * otherwise throws a NullPointerException naming the first child that was missing.
 */
package app.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.widget.MBEditView;
import au.com.valrevan.widget.MacAlertCardNoTitle;
import au.com.valrevan.widget.MacProgressTracker;

import app.binding2.DetailsSectionBinding;

import mqui.customview.MqStickyButton;

import resourceids3.LayoutIds;
import resourceids3.ViewIds;

import viewbinding.ViewFinder;

/**
 * Built only through bind, since the constructor is private. Its final fields keep pointing at the
 * views of one inflated tree.
 */
public final class ProgressTrackerBinding2 {
    private final FrameLayout rootView;

    public final ConstraintLayout contentLayout;

    public final MacProgressTracker progressTracker;

    public final NestedScrollView scrollView;

    public final TextView statusLabel;

    public final MacAlertCardNoTitle alertCard;

    /**
     * Taken from the header_section id and cast straight to LinearLayout, where DateEntryBinding
     * and FilterLayoutBinding pass that id's view to ProgressTrackerBinding.bind.
     */
    public final LinearLayout footerLayout;

    public final ImageRowBinding footerSection;

    public final MqStickyButton stickyButton;

    public final MBEditView inputFive;

    public final MBEditView inputFour;

    /**
     * inputOne to inputFive come from et_input2, et_input3, et_input5, et_input6 and et_input8, in
     * that order.
     */
    public final MBEditView inputOne;

    public final MBEditView inputThree;

    public final MBEditView inputTwo;

    public final RobotoTextView titleLabel;

    /**
     * Built by DetailsSectionBinding.bind from the child at the statusView id.
     */
    public final DetailsSectionBinding detailsSection;

    /**
     * Starts at alert_card and ends at tv_timer. It continues only while each lookup is non-null
     * and casts each result to its field's type, so a wrong class throws ClassCastException
     * instead of the missing-view error. Exceptions from the two nested bind calls pass out
     * unchanged. The root is cast to FrameLayout only at the very end.
     */
    public static ProgressTrackerBinding2 bind(View rootView) {
        int resourceId;

        resourceId = ViewIds.alert_card;
        final MacAlertCardNoTitle alertCard = (MacAlertCardNoTitle) ViewFinder.findView(
            rootView, resourceId);
        if (alertCard != null) {
            resourceId = ViewIds.et_input2;
            final MBEditView inputOne = (MBEditView) ViewFinder.findView(
                rootView, resourceId);
            if (inputOne != null) {
                resourceId = ViewIds.et_input3;
                final MBEditView inputTwo = (MBEditView) ViewFinder.findView(
                    rootView, resourceId);
                if (inputTwo != null) {
                    resourceId = ViewIds.et_input5;
                    final MBEditView inputThree = (MBEditView) ViewFinder.findView(
                        rootView, resourceId);
                    if (inputThree != null) {
                        resourceId = ViewIds.et_input6;
                        final MBEditView inputFour = (MBEditView) ViewFinder.findView(
                            rootView, resourceId);
                        if (inputFour != null) {
                            resourceId = ViewIds.et_input8;
                            final MBEditView inputFive = (MBEditView) ViewFinder.findView(
                                rootView, resourceId);
                            if (inputFive != null) {
                                resourceId = ViewIds.layout;
                                final ConstraintLayout contentLayout = (ConstraintLayout) ViewFinder.findView(
                                    rootView, resourceId);
                                if (contentLayout != null) {
                                    resourceId = ViewIds.header_section;
                                    // Unlike the other two bindings, the header_section child is
                                    // not wrapped. A child there that is not a LinearLayout makes
                                    // this cast throw ClassCastException.
                                    final LinearLayout footerLayout = (LinearLayout) ViewFinder.findView(
                                        rootView, resourceId);
                                    if (footerLayout != null) {
                                        resourceId = ViewIds.footer_section;
                                        final View footerSectionView = ViewFinder.findView(rootView, resourceId);
                                        if (footerSectionView != null) {
                                            final ImageRowBinding footerSection = ImageRowBinding.bind(footerSectionView);
                                            resourceId = ViewIds.mb_stickyButton;
                                            final MqStickyButton stickyButton = (MqStickyButton) ViewFinder.findView(
                                                rootView, resourceId);
                                            if (stickyButton != null) {
                                                resourceId = ViewIds.progressTracker;
                                                final MacProgressTracker progressTracker = (MacProgressTracker) ViewFinder.findView(
                                                    rootView, resourceId);
                                                if (progressTracker != null) {
                                                    resourceId = ViewIds.nested_scrollview;
                                                    final NestedScrollView scrollView = (NestedScrollView) ViewFinder.findView(
                                                        rootView, resourceId);
                                                    if (scrollView != null) {
                                                        resourceId = ViewIds.statusView;
                                                        final View detailsSectionView = ViewFinder.findView(rootView, resourceId);
                                                        if (detailsSectionView != null) {
                                                            final DetailsSectionBinding detailsSection = DetailsSectionBinding.bind(detailsSectionView);
                                                            resourceId = ViewIds.title;
                                                            final RobotoTextView titleLabel = (RobotoTextView) ViewFinder.findView(
                                                                rootView, resourceId);
                                                            if (titleLabel != null) {
                                                                resourceId = ViewIds.tv_timer;
                                                                // tv_timer is cast to the framework TextView, so any
                                                                // TextView subclass at that id is accepted.
                                                                final TextView statusLabel = (TextView) ViewFinder.findView(
                                                                    rootView, resourceId);
                                                                if (statusLabel != null) {
                                                                    // Arguments are matched by position, and all five
                                                                    // inputs share MBEditView, so swapping two of them
                                                                    // compiles and binds the wrong views.
                                                                    return new ProgressTrackerBinding2(
                                                                        (FrameLayout) rootView,
                                                                        contentLayout,
                                                                        progressTracker,
                                                                        scrollView,
                                                                        statusLabel,
                                                                        alertCard,
                                                                        footerLayout,
                                                                        footerSection,
                                                                        stickyButton,
                                                                        inputFive,
                                                                        inputFour,
                                                                        inputOne,
                                                                        inputThree,
                                                                        inputTwo,
                                                                        titleLabel,
                                                                        detailsSection);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required child view is missing.
        String resourceName = rootView.getResources().getResourceName(resourceId);
        // For example, if et_input6 is absent, the chain stops after inputThree with resourceId
        // holding ViewIds.et_input6. The message then names that resource, and children later in
        // the chain are never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static ProgressTrackerBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ProgressTrackerBinding2 inflate(
        LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachment off, so the returned view is the layout root itself.
        final View root = inflater.inflate(LayoutIds.progress_tracker_form, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent. The view is added before bind, so if
            // bind throws, the parent keeps it.
            parent.addView(root);
        }
        return bind(root);
    }

    public FrameLayout getRootView() {
        return rootView;
    }


    /**
     * Only stores references; every child view passed in has already passed a null check in bind.
     */
    private ProgressTrackerBinding2(
        FrameLayout rootView,
        ConstraintLayout contentLayout,
        MacProgressTracker progressTracker,
        NestedScrollView scrollView,
        TextView statusLabel,
        MacAlertCardNoTitle alertCard,
        LinearLayout footerLayout,
        ImageRowBinding footerSection,
        MqStickyButton stickyButton,
        MBEditView inputFive,
        MBEditView inputFour,
        MBEditView inputOne,
        MBEditView inputThree,
        MBEditView inputTwo,
        RobotoTextView titleLabel,
        DetailsSectionBinding detailsSection) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.progressTracker = progressTracker;
        this.scrollView = scrollView;
        this.statusLabel = statusLabel;
        this.alertCard = alertCard;
        this.footerLayout = footerLayout;
        this.footerSection = footerSection;
        this.stickyButton = stickyButton;
        this.inputFive = inputFive;
        this.inputFour = inputFour;
        this.inputOne = inputOne;
        this.inputThree = inputThree;
        this.inputTwo = inputTwo;
        this.titleLabel = titleLabel;
        this.detailsSection = detailsSection;
    }
}
