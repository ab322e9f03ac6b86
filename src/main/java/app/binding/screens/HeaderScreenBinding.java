/*
 * Binds the layout LayoutIds.headerScreenLayout to seven typed child views held in final fields,
 * with a FrameLayout root returned by getRoot. inflate passes a null parent to inflateAttached,
 * which inflates the layout, optionally attaches it to parent and calls bind. bind looks up each
 * ID through ViewFinder.findChildViewById in field order, throws a NullPointerException naming the
 * first one missing and casts the root last.
 */
package app.binding.screens;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.core.widget.NestedScrollView;

import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.widget.MBErrorStatusView;

import com.google.android.material.appbar.AppBarLayout;

import mqui.customview.MqButton;

import app.res.values.LayoutIds;
import app.res.values.ViewIds;

import viewbinding.ViewFinder;

public final class HeaderScreenBinding {

    private final FrameLayout root;

    /** App bar. */
    public final AppBarLayout appbar;

    /** Back button. */
    public final MqButton backButton;

    /** Error view. */
    public final MBErrorStatusView errorView;

    /** Progress bar. */
    public final ProgressBar torriMexDeactivationProgressBar;

    /** Title text. */
    public final RobotoTextView titleText;

    /** Scroll view. */
    public final NestedScrollView scrollView;

    /** Action button. */
    public final MqButton actionButton;

    /**
     * Stores views that bind has already checked; nothing here validates them.
     */
    private HeaderScreenBinding(
            final FrameLayout root,
            final AppBarLayout appbar,
            final MqButton backButton,
            final MBErrorStatusView errorView,
            final ProgressBar torriMexDeactivationProgressBar,
            final RobotoTextView titleText,
            final NestedScrollView scrollView,
            final MqButton actionButton
    ) {
        this.root = root;
        this.appbar = appbar;
        this.backButton = backButton;
        this.errorView = errorView;
        this.torriMexDeactivationProgressBar = torriMexDeactivationProgressBar;
        this.titleText = titleText;
        this.scrollView = scrollView;
        this.actionButton = actionButton;
    }

    public FrameLayout getRoot() {
        return root;
    }

    public static HeaderScreenBinding inflate(final LayoutInflater inflater) {
        return inflateAttached(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent, because parent.addView is called on it. The
     * inflater itself never attaches, so bind always gets the layout root.
     */
    public static HeaderScreenBinding inflateAttached(
            final LayoutInflater inflater,
            final ViewGroup parent,
            final boolean attachToParent
    ) {
        View root = inflater.inflate(LayoutIds.headerScreenLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HeaderScreenBinding bind(final View rootView) {
        AppBarLayout appbar = (AppBarLayout) ViewFinder.findChildViewById(rootView, ViewIds.headerAppBarId);
        if (appbar == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(ViewIds.headerAppBarId));
        }

        // backButton and actionButton are both MqButton, so only backButtonId and actionButtonId
        // tell them apart. The cast does not catch a swapped ID.
        MqButton backButton = (MqButton) ViewFinder.findChildViewById(rootView, ViewIds.backButtonId);
        if (backButton == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(ViewIds.backButtonId));
        }

        MBErrorStatusView errorView = (MBErrorStatusView) ViewFinder.findChildViewById(rootView, ViewIds.headerErrorViewId);
        if (errorView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(ViewIds.headerErrorViewId));
        }

        // The view under headerProgressBarId is stored in torriMexDeactivationProgressBar. The
        // names differ, so trace it by the ID.
        ProgressBar torriMexDeactivationProgressBar = (ProgressBar) ViewFinder.findChildViewById(rootView, ViewIds.headerProgressBarId);
        if (torriMexDeactivationProgressBar == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(ViewIds.headerProgressBarId));
        }

        RobotoTextView titleText = (RobotoTextView) ViewFinder.findChildViewById(rootView, ViewIds.headerTitleTextId);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(ViewIds.headerTitleTextId));
        }

        // Uses the shared ViewIds.scrollViewId that DetailScreenBinding and ListScreenBinding also
        // look up, not a header-prefixed ID.
        NestedScrollView scrollView = (NestedScrollView) ViewFinder.findChildViewById(rootView, ViewIds.scrollViewId);
        if (scrollView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(ViewIds.scrollViewId));
        }

        MqButton actionButton = (MqButton) ViewFinder.findChildViewById(rootView, ViewIds.actionButtonId);
        if (actionButton == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(ViewIds.actionButtonId));
        }

        // The root is cast to FrameLayout after all seven lookups, so a tree with every ID but
        // another root type fails here with ClassCastException.
        return new HeaderScreenBinding(
                (FrameLayout) rootView,
                appbar,
                backButton,
                errorView,
                torriMexDeactivationProgressBar,
                titleText,
                scrollView,
                actionButton
        );
    }
}
