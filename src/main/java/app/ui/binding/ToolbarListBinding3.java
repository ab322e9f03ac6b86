/*
 * Typed references for a screen whose root is a RecycleViewDelegateFrameLayout, covering an app
 * bar, a background image, a header, progress and refresh views, a list, a slide-to-top view, a
 * toolbar, two balance texts and three ViewStubs. inflate produces the hierarchy from LayoutIds.z,
 * and bind collects the children in a fixed order, throwing as soon as one is absent. The root is
 * stored twice, as the private root returned by getRoot and as the public delegateLayout. The ids
 * ViewIds.w, w9, Xb and Bg are the same constants the search screen binding looks up.
 */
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

public final class ToolbarListBinding3 {
    /**
     * Returned by getRoot; it is the same object as delegateLayout.
     */
    private final RecycleViewDelegateFrameLayout root;

    public final FixCustomAppBarLayout appbar;

    public final FadeOutImageView bgImage;

    public final LinearLayout layoutHeader;

    public final ProgressBar progress;

    public final FrameLayout pullRefreshLayout;

    public final RecyclerView recyclerView;

    /**
     * bind does not look this up: it assigns rootView itself, so this field cannot be missing.
     */
    public final RecycleViewDelegateFrameLayout delegateLayout;

    public final SlideToTopViewViewGroup slideToTopView;

    public final Toolbar toolbar;

    public final FadeRobottoTextView txtAvailableBalance;

    public final FadeRobottoTextView txtAvailableFundsLabel;

    /**
     * loadingStub, errorStub and emptyStub must all be present as ViewStubs when bind runs. A
     * ViewStub replaces itself in its parent when inflated and can be inflated only once, so after
     * inflation these fields still point at the detached stub.
     */
    public final ViewStub loadingStub;

    public final ViewStub errorStub;

    public final ViewStub emptyStub;

    public final FrameLayout wrapper;

    private ToolbarListBinding3(RecycleViewDelegateFrameLayout root,
            FixCustomAppBarLayout appbar, FadeOutImageView bgImage, LinearLayout layoutHeader,
            ProgressBar progress, FrameLayout pullRefreshLayout, RecyclerView recyclerView,
            RecycleViewDelegateFrameLayout delegateLayout, SlideToTopViewViewGroup slideToTopView,
            Toolbar toolbar, FadeRobottoTextView txtAvailableBalance, FadeRobottoTextView txtAvailableFundsLabel,
            ViewStub loadingStub, ViewStub errorStub, ViewStub emptyStub,
            FrameLayout wrapper) {
        this.root = root;
        this.appbar = appbar;
        this.bgImage = bgImage;
        this.layoutHeader = layoutHeader;
        this.progress = progress;
        this.pullRefreshLayout = pullRefreshLayout;
        this.recyclerView = recyclerView;
        this.delegateLayout = delegateLayout;
        this.slideToTopView = slideToTopView;
        this.toolbar = toolbar;
        this.txtAvailableBalance = txtAvailableBalance;
        this.txtAvailableFundsLabel = txtAvailableFundsLabel;
        this.loadingStub = loadingStub;
        this.errorStub = errorStub;
        this.emptyStub = emptyStub;
        this.wrapper = wrapper;
    }

    public RecycleViewDelegateFrameLayout getRoot() {
        return root;
    }

    /**
     * Shorthand for inflating with no parent and without attaching, so the root gets no layout
     * parameters from a parent.
     */
    public static ToolbarListBinding3 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated unattached so that the binding wraps the inflated root, and addView
     * then attaches it when requested. A null parent together with attachToParent true fails in
     * addView.
     */
    public static ToolbarListBinding3 inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.z, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Example of the failure path: if every lookup through ViewIds.Xb succeeds but ViewIds.Zc is
     * absent, id holds ViewIds.Zc when the block is left. The message then names that resource,
     * and the stubs and wrapper are never checked.
     */
    public static ToolbarListBinding3 bind(View rootView) {
        int id;
        missingId: {
            id = ViewIds.w;
            FixCustomAppBarLayout appbar = ViewFinder.findChild(rootView, id);
            if (appbar == null) {
                break missingId;
            }

            id = ViewIds.J;
            FadeOutImageView bgImage = ViewFinder.findChild(rootView, id);
            if (bgImage == null) {
                break missingId;
            }

            id = ViewIds.L6;
            LinearLayout layoutHeader = ViewFinder.findChild(rootView, id);
            if (layoutHeader == null) {
                break missingId;
            }

            id = ViewIds.m9;
            ProgressBar progress = ViewFinder.findChild(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = ViewIds.p9;
            FrameLayout pullRefreshLayout = ViewFinder.findChild(rootView, id);
            if (pullRefreshLayout == null) {
                break missingId;
            }

            id = ViewIds.w9;
            RecyclerView recyclerView = ViewFinder.findChild(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // Cast partway through the sequence without updating id. A root of another type throws
            // ClassCastException here rather than the missing-view exception.
            RecycleViewDelegateFrameLayout delegateLayout = (RecycleViewDelegateFrameLayout) rootView;

            id = ViewIds.Pa;
            SlideToTopViewViewGroup slideToTopView = ViewFinder.findChild(rootView, id);
            if (slideToTopView == null) {
                break missingId;
            }

            id = ViewIds.Xb;
            Toolbar toolbar = ViewFinder.findChild(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = ViewIds.Zc;
            FadeRobottoTextView txtAvailableBalance = ViewFinder.findChild(rootView, id);
            if (txtAvailableBalance == null) {
                break missingId;
            }

            id = ViewIds.ad;
            FadeRobottoTextView txtAvailableFundsLabel = ViewFinder.findChild(rootView, id);
            if (txtAvailableFundsLabel == null) {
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
            FrameLayout wrapper = ViewFinder.findChild(rootView, id);
            if (wrapper == null) {
                break missingId;
            }

            // rootView is cast again for root, so root and delegateLayout refer to one shared
            // object.
            return new ToolbarListBinding3((RecycleViewDelegateFrameLayout) rootView, appbar, bgImage,
                    layoutHeader, progress, pullRefreshLayout, recyclerView, delegateLayout, slideToTopView, toolbar, txtAvailableBalance, txtAvailableFundsLabel,
                    loadingStub, errorStub, emptyStub, wrapper);
        }
        // Reached only by a break, never after the return above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
