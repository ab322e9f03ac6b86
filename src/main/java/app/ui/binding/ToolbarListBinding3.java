package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;
import app.views.ViewFinder;

import au.com.valrevan.widget.FadeOutImageView;
import au.com.valrevan.widget.FadeRobottoTextView;
import au.com.valrevan.widget.FixCustomAppBarLayout;
import au.com.valrevan.widget.RecycleViewDelegateFrameLayout;
import au.com.valrevan.widget.SlideToTopViewViewGroup;

/**
 * Holds typed references to the views of one inflated toolbar-and-list layout. Every field is set
 * once, through bind, and none is null, because bind throws rather than build a binding with a
 * view missing.
 */
public final class ToolbarListBinding3 {
    private final RecycleViewDelegateFrameLayout root;

    public final FixCustomAppBarLayout appBar;

    public final FadeOutImageView image;

    public final LinearLayout container;

    public final ProgressBar progress;

    public final FrameLayout frame;

    public final RecyclerView list;

    public final RecycleViewDelegateFrameLayout delegateLayout;

    public final SlideToTopViewViewGroup slideLayout;

    public final Toolbar toolbar;

    public final FadeRobottoTextView titleText;

    public final FadeRobottoTextView subtitleText;

    public final ViewStub loadingStub;

    public final ViewStub errorStub;

    public final ViewStub emptyStub;

    public final FrameLayout footer;

    private ToolbarListBinding3(RecycleViewDelegateFrameLayout root,
            FixCustomAppBarLayout appBar, FadeOutImageView image, LinearLayout container,
            ProgressBar progress, FrameLayout frame, RecyclerView list,
            RecycleViewDelegateFrameLayout delegateLayout, SlideToTopViewViewGroup slideLayout,
            Toolbar toolbar, FadeRobottoTextView titleText, FadeRobottoTextView subtitleText,
            ViewStub loadingStub, ViewStub errorStub, ViewStub emptyStub,
            FrameLayout footer) {
        this.root = root;
        this.appBar = appBar;
        this.image = image;
        this.container = container;
        this.progress = progress;
        this.frame = frame;
        this.list = list;
        this.delegateLayout = delegateLayout;
        this.slideLayout = slideLayout;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.loadingStub = loadingStub;
        this.errorStub = errorStub;
        this.emptyStub = emptyStub;
        this.footer = footer;
    }

    public RecycleViewDelegateFrameLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached anywhere.
     */
    public static ToolbarListBinding3 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent, because addView is then called on it.
     */
    public static ToolbarListBinding3 inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the layout's own root. With true it would
        // return parent instead, and bind would look up the IDs and cast from the wrong view.
        View root = inflater.inflate(LayoutIds.z, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each required view in a fixed order and stops at the first one that is absent.
     * rootView must be a RecycleViewDelegateFrameLayout, or the cast fails with ClassCastException
     * instead of the missing-view message.
     */
    public static ToolbarListBinding3 bind(View rootView) {
        // Always holds the ID of the lookup in progress, so after a break it names the view that
        // was missing.
        int id;
        // Breaking out of this block skips the constructor call and falls through to the throw
        // below.
        missingId: {
            id = ViewIds.w;
            FixCustomAppBarLayout appBar = ViewFinder.findChild(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = ViewIds.J;
            FadeOutImageView image = ViewFinder.findChild(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = ViewIds.L6;
            LinearLayout container = ViewFinder.findChild(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = ViewIds.m9;
            ProgressBar progress = ViewFinder.findChild(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = ViewIds.p9;
            FrameLayout frame = ViewFinder.findChild(rootView, id);
            if (frame == null) {
                break missingId;
            }

            id = ViewIds.w9;
            RecyclerView list = ViewFinder.findChild(rootView, id);
            if (list == null) {
                break missingId;
            }

            // This is the root itself, not a separate child. The cast comes after six lookups, so
            // a wrong root type is only reported once those six views were found.
            RecycleViewDelegateFrameLayout delegateLayout = (RecycleViewDelegateFrameLayout) rootView;

            id = ViewIds.Pa;
            SlideToTopViewViewGroup slideLayout = ViewFinder.findChild(rootView, id);
            if (slideLayout == null) {
                break missingId;
            }

            id = ViewIds.Xb;
            Toolbar toolbar = ViewFinder.findChild(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = ViewIds.Zc;
            FadeRobottoTextView titleText = ViewFinder.findChild(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.ad;
            FadeRobottoTextView subtitleText = ViewFinder.findChild(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ViewIds.Ag;
            ViewStub loadingStub = ViewFinder.findChild(rootView, id);
            if (loadingStub == null) {
                break missingId;
            }

            id = ViewIds.Bg;
            ViewStub errorStub = ViewFinder.findChild(rootView, id);
            if (errorStub == null) {
                break missingId;
            }

            id = ViewIds.Dg;
            ViewStub emptyStub = ViewFinder.findChild(rootView, id);
            if (emptyStub == null) {
                break missingId;
            }

            id = ViewIds.Mg;
            FrameLayout footer = ViewFinder.findChild(rootView, id);
            if (footer == null) {
                break missingId;
            }

            return new ToolbarListBinding3((RecycleViewDelegateFrameLayout) rootView, appBar, image,
                    container, progress, frame, list, delegateLayout, slideLayout, toolbar, titleText, subtitleText,
                    loadingStub, errorStub, emptyStub, footer);
        }
        // Turns the numeric ID into its resource name so the message says which view the layout
        // lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
