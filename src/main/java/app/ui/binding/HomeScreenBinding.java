/*
 * Binds the home screen layout, rooted at a ConstraintLayout, to ten typed child views. inflate
 * creates the layout from LayoutIds.homeScreen, optionally adds it to a parent, and passes the
 * root to bind. bind looks up each child in a fixed order, then either builds the binding through
 * the private constructor or throws naming the first missing id. The fields are final and set
 * once, so a binding keeps the views found at bind time.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;
import viewbinding.ViewFinder;

import au.com.valrevan.widget.DashboardBehaviorImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class HomeScreenBinding {
    private final ConstraintLayout rootView;

    public final FrameLayout contentFrame;

    public final BottomNavigationView bottomNavigation;

    /**
     * Found under ViewIds.panelOne, the first of the three panel frames.
     */
    public final FrameLayout dashboardFragmentContainer;

    public final FrameLayout panelTwo;

    public final FrameLayout panelThree;

    /**
     * Found under ViewIds.animation.
     */
    public final LottieAnimationView lottieQrProgressBar;

    public final TextView label;

    public final LinearLayout infoRow;

    public final FrameLayout footerFrame;

    public final DashboardBehaviorImageView headerImage;

    private HomeScreenBinding(ConstraintLayout rootView, FrameLayout contentFrame,
            BottomNavigationView bottomNavigation, FrameLayout dashboardFragmentContainer, FrameLayout panelTwo,
            FrameLayout panelThree, LottieAnimationView lottieQrProgressBar, TextView label,
            LinearLayout infoRow, FrameLayout footerFrame,
            DashboardBehaviorImageView headerImage) {
        this.rootView = rootView;
        this.contentFrame = contentFrame;
        this.bottomNavigation = bottomNavigation;
        this.dashboardFragmentContainer = dashboardFragmentContainer;
        this.panelTwo = panelTwo;
        this.panelThree = panelThree;
        this.lottieQrProgressBar = lottieQrProgressBar;
        this.label = label;
        this.infoRow = infoRow;
        this.footerFrame = footerFrame;
        this.headerImage = headerImage;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root takes no layout parameters from a parent and is not
     * attached.
     */
    public static HomeScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches the layout itself; addView attaches it afterward, so bind
     * receives the inflated root rather than the parent.
     */
    public static HomeScreenBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.homeScreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in the order contentFrame, bottomNav, panelOne, panelTwo, panelThree, animation,
     * label, infoRow, footerFrame, headerImage, and stop at the first null. Each cast assumes the
     * layout declares that widget type under the id; a different type fails with
     * ClassCastException instead of the missing-view error.
     */
    public static HomeScreenBinding bind(View rootView) {
        int id;
        id = ViewIds.contentFrame;
        FrameLayout contentFrame = (FrameLayout) ViewFinder.find(rootView, id);
        if (contentFrame != null) {
            id = ViewIds.bottomNav;
            BottomNavigationView bottomNavigation = (BottomNavigationView) ViewFinder.find(rootView, id);
            if (bottomNavigation != null) {
                id = ViewIds.panelOne;
                FrameLayout dashboardFragmentContainer = (FrameLayout) ViewFinder.find(rootView, id);
                if (dashboardFragmentContainer != null) {
                    id = ViewIds.panelTwo;
                    FrameLayout panelTwo = (FrameLayout) ViewFinder.find(rootView, id);
                    if (panelTwo != null) {
                        id = ViewIds.panelThree;
                        FrameLayout panelThree = (FrameLayout) ViewFinder.find(rootView, id);
                        if (panelThree != null) {
                            id = ViewIds.animation;
                            LottieAnimationView lottieQrProgressBar = (LottieAnimationView) ViewFinder.find(rootView, id);
                            if (lottieQrProgressBar != null) {
                                id = ViewIds.label;
                                TextView label = (TextView) ViewFinder.find(rootView, id);
                                if (label != null) {
                                    id = ViewIds.infoRow;
                                    LinearLayout infoRow = (LinearLayout) ViewFinder.find(rootView, id);
                                    if (infoRow != null) {
                                        id = ViewIds.footerFrame;
                                        FrameLayout footerFrame = (FrameLayout) ViewFinder.find(rootView, id);
                                        if (footerFrame != null) {
                                            id = ViewIds.headerImage;
                                            DashboardBehaviorImageView headerImage = (DashboardBehaviorImageView) ViewFinder.find(rootView, id);
                                            if (headerImage != null) {
                                                // The root cast comes after all lookups, so a root
                                                // of the wrong type is detected only once every
                                                // child has been found.
                                                return new HomeScreenBinding((ConstraintLayout) rootView, contentFrame, bottomNavigation, dashboardFragmentContainer, panelTwo, panelThree, lottieQrProgressBar, label, infoRow, footerFrame, headerImage);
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
        // id holds the last id assigned, which is the one whose lookup failed. For example, a
        // missing label leaves id at ViewIds.label.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
