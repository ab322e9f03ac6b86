/*
 * Binds the views of the Layouts.tabbedPager layout to typed final fields on a FrameLayout root.
 * The layout holds an overlay, an error status view, a FAB, a loading animation, two spinners, a
 * TabLayout, a ViewPager2 and several texts. inflate creates the tree and delegates to bind, which
 * checks nineteen ids in order and either builds the binding or throws naming the first id
 * missing. The root view is stored twice: privately as rootView and publicly as frameFour.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.viewpager2.widget.ViewPager2;

import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.widget.ColorFilterFab;
import au.com.valrevan.widget.ColorFilterImageView;
import au.com.valrevan.widget.MBErrorStatusView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;

import mqui.customview.MqSpinner;
import mqui.customview.MqStickyButton;

import res.Layouts;
import res.ViewIds;
import views.ViewFinder;

public final class TabbedPagerBinding {
    /**
     * Same instance as frameFour. Exposed through getRootView.
     */
    private final FrameLayout rootView;
    public final View overlay;
    public final MBErrorStatusView errorStatus;
    public final ColorFilterFab fab;
    /**
     * Bound from ViewIds.pagerContent rather than ViewIds.contentLayout.
     */
    public final LinearLayout contentLayout;
    public final ColorFilterImageView icon;
    public final FrameLayout frameOne;
    public final FrameLayout frameTwo;
    public final FrameLayout frameThree;
    public final LottieAnimationView loadingAnimation;
    /**
     * The root view itself, not a looked-up child. Because no id is searched for it, it can never
     * be the view reported missing.
     */
    public final FrameLayout frameFour;
    public final Space spacerOne;
    public final Space spacerTwo;
    public final MqSpinner spinnerOne;
    public final MqSpinner spinnerTwo;
    public final TabLayout tabs;
    public final RobotoTextView titleText;
    public final RobotoTextView labelText;
    /**
     * Bound from ViewIds.footerText.
     */
    public final RobotoTextView captionText;
    /**
     * Bound from ViewIds.pagerButton.
     */
    public final MqStickyButton stickyButton;
    public final ViewPager2 pager;

    /**
     * bind passes the root as both rootView and frameFour, so these two fields always refer to the
     * same object.
     */
    private TabbedPagerBinding(FrameLayout rootView, View overlay, MBErrorStatusView errorStatus, ColorFilterFab fab, LinearLayout contentLayout, ColorFilterImageView icon, FrameLayout frameOne, FrameLayout frameTwo, FrameLayout frameThree, LottieAnimationView loadingAnimation, FrameLayout frameFour, Space spacerOne, Space spacerTwo, MqSpinner spinnerOne, MqSpinner spinnerTwo, TabLayout tabs, RobotoTextView titleText, RobotoTextView labelText, RobotoTextView captionText, MqStickyButton stickyButton, ViewPager2 pager) {
        this.rootView = rootView;
        this.overlay = overlay;
        this.errorStatus = errorStatus;
        this.fab = fab;
        this.contentLayout = contentLayout;
        this.icon = icon;
        this.frameOne = frameOne;
        this.frameTwo = frameTwo;
        this.frameThree = frameThree;
        this.loadingAnimation = loadingAnimation;
        this.frameFour = frameFour;
        this.spacerOne = spacerOne;
        this.spacerTwo = spacerTwo;
        this.spinnerOne = spinnerOne;
        this.spinnerTwo = spinnerTwo;
        this.tabs = tabs;
        this.titleText = titleText;
        this.labelText = labelText;
        this.captionText = captionText;
        this.stickyButton = stickyButton;
        this.pager = pager;
    }

    public FrameLayout getRootView() {
        return rootView;
    }

    public static TabbedPagerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates against parent without attaching, so parent can supply layout parameters, then adds
     * the view when attachToParent is true. parent must then be non-null.
     */
    public static TabbedPagerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(Layouts.tabbedPager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id is set before each lookup, and a null result breaks out of the block with id naming that
     * view. Example: if both fab and tabs are missing, fab is checked first and the message names
     * ViewIds.fab. Only a null result is reported this way; a view of another type fails its cast
     * with ClassCastException.
     */
    public static TabbedPagerBinding bind(View rootView) {
        int id;
        // Leaves the block with the id of the first view that is missing.
        missingId:
        {
            // Kept as a plain View with no cast, so any view type carrying this id is accepted.
            id = ViewIds.overlay;
            View overlay = ViewFinder.find(rootView, id);
            if (overlay == null) {
                break missingId;
            }

            id = ViewIds.errorStatus;
            MBErrorStatusView errorStatus = (MBErrorStatusView) ViewFinder.find(rootView, id);
            if (errorStatus == null) {
                break missingId;
            }

            id = ViewIds.fab;
            ColorFilterFab fab = (ColorFilterFab) ViewFinder.find(rootView, id);
            if (fab == null) {
                break missingId;
            }

            id = ViewIds.pagerContent;
            LinearLayout contentLayout = (LinearLayout) ViewFinder.find(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ViewIds.iconImage;
            ColorFilterImageView icon = (ColorFilterImageView) ViewFinder.find(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = ViewIds.frameOne;
            FrameLayout frameOne = (FrameLayout) ViewFinder.find(rootView, id);
            if (frameOne == null) {
                break missingId;
            }

            id = ViewIds.frameTwo;
            FrameLayout frameTwo = (FrameLayout) ViewFinder.find(rootView, id);
            if (frameTwo == null) {
                break missingId;
            }

            id = ViewIds.frameThree;
            FrameLayout frameThree = (FrameLayout) ViewFinder.find(rootView, id);
            if (frameThree == null) {
                break missingId;
            }

            id = ViewIds.loadingAnimation;
            LottieAnimationView loadingAnimation = (LottieAnimationView) ViewFinder.find(rootView, id);
            if (loadingAnimation == null) {
                break missingId;
            }

            // The root itself is also exposed as a field.
            FrameLayout frameFour = (FrameLayout) rootView;

            // The root cast happens between lookups, so a non-FrameLayout root throws
            // ClassCastException here, before the spacer and later ids are checked, even when one
            // of them is missing.
            id = ViewIds.spacerOne;
            Space spacerOne = (Space) ViewFinder.find(rootView, id);
            if (spacerOne == null) {
                break missingId;
            }

            id = ViewIds.spacerTwo;
            Space spacerTwo = (Space) ViewFinder.find(rootView, id);
            if (spacerTwo == null) {
                break missingId;
            }

            id = ViewIds.spinnerOne;
            MqSpinner spinnerOne = (MqSpinner) ViewFinder.find(rootView, id);
            if (spinnerOne == null) {
                break missingId;
            }

            id = ViewIds.spinnerTwo;
            MqSpinner spinnerTwo = (MqSpinner) ViewFinder.find(rootView, id);
            if (spinnerTwo == null) {
                break missingId;
            }

            id = ViewIds.tabs;
            TabLayout tabs = (TabLayout) ViewFinder.find(rootView, id);
            if (tabs == null) {
                break missingId;
            }

            id = ViewIds.pagerTitle;
            RobotoTextView titleText = (RobotoTextView) ViewFinder.find(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.labelText;
            RobotoTextView labelText = (RobotoTextView) ViewFinder.find(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = ViewIds.footerText;
            RobotoTextView captionText = (RobotoTextView) ViewFinder.find(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            id = ViewIds.pagerButton;
            MqStickyButton stickyButton = (MqStickyButton) ViewFinder.find(rootView, id);
            if (stickyButton == null) {
                break missingId;
            }

            id = ViewIds.pager;
            ViewPager2 pager = (ViewPager2) ViewFinder.find(rootView, id);
            if (pager == null) {
                break missingId;
            }

            // The root is passed as the first argument and again as frameFour, making getRootView
            // and frameFour return the same instance.
            return new TabbedPagerBinding(frameFour, overlay, errorStatus, fab, contentLayout, icon, frameOne, frameTwo, frameThree, loadingAnimation, frameFour, spacerOne, spacerTwo, spinnerOne, spinnerTwo, tabs, titleText, labelText, captionText, stickyButton, pager);
        }
        // Resolves the failing id to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
