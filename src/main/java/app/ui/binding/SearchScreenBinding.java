/*
 * Gives typed access to the views of a search screen whose root is a SearchLayout. The
 * single-argument inflate delegates to the three-argument form with no parent, which inflates
 * LayoutIds.A and hands the result to bind. bind looks up each required child in order, binds the
 * included status view through SearchLandingState, and throws naming the first view it cannot
 * find. The root is also stored a second time as searchLayout, so getRoot and that field return
 * the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;
import app.views.ViewFinder;

import au.com.valrevan.SearchLayout;
import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.widget.FadeInRobottoTextView;
import au.com.valrevan.widget.FadeOutFrameLayout;
import au.com.valrevan.widget.FadeOutView;
import au.com.valrevan.widget.FixCustomAppBarLayout;
import au.com.valrevan.widget.RecycleViewDelegateFrameLayout;
import au.com.valrevan.widget.SimpleToolBar;

import mqui.customview.MqStickyButton;

public final class SearchScreenBinding {
    /**
     * Same object as searchLayout; both come from casting the view given to bind.
     */
    private final SearchLayout root;

    public final FixCustomAppBarLayout appBar;

    public final MqStickyButton actionButton;

    /**
     * Holds the SearchLandingState binding built over the included child at ViewIds.w6, not the
     * child view itself.
     */
    public final SearchLandingState statusInclude;

    public final RecyclerView resultList;

    public final RecycleViewDelegateFrameLayout delegateLayout;

    public final RecyclerView secondList;

    public final FadeOutFrameLayout fadingFrame;

    /**
     * Taken from rootView directly instead of by lookup, so it can never be missing. searchBar is
     * a separate SearchLayout that bind finds by id.
     */
    public final SearchLayout searchLayout;

    public final SearchLayout searchBar;

    public final SwipeRefreshLayout refreshLayout;

    public final SimpleToolBar toolbar;

    public final RobotoTextView titleText;

    public final RobotoTextView subtitleText;

    public final FadeInRobottoTextView messageText;

    public final FadeOutView overlay;

    public final FrameLayout container;

    public final ViewStub stub;

    private SearchScreenBinding(SearchLayout root, FixCustomAppBarLayout appBar,
            MqStickyButton actionButton, SearchLandingState statusInclude,
            RecyclerView resultList, RecycleViewDelegateFrameLayout delegateLayout,
            RecyclerView secondList, FadeOutFrameLayout fadingFrame, SearchLayout searchLayout,
            SearchLayout searchBar, SwipeRefreshLayout refreshLayout, SimpleToolBar toolbar,
            RobotoTextView titleText, RobotoTextView subtitleText, FadeInRobottoTextView messageText,
            FadeOutView overlay, FrameLayout container, ViewStub stub) {
        this.root = root;
        this.appBar = appBar;
        this.actionButton = actionButton;
        this.statusInclude = statusInclude;
        this.resultList = resultList;
        this.delegateLayout = delegateLayout;
        this.secondList = secondList;
        this.fadingFrame = fadingFrame;
        this.searchLayout = searchLayout;
        this.searchBar = searchBar;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.messageText = messageText;
        this.overlay = overlay;
        this.container = container;
        this.stub = stub;
    }

    public SearchLayout getRoot() {
        return root;
    }

    /**
     * With a null parent, LayoutInflater creates no layout parameters for the root, so the caller
     * supplies them when attaching it elsewhere. Passing false keeps addView from being called on
     * null.
     */
    public static SearchScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates unattached and then adds the view manually, so the returned binding always wraps
     * the inflated root rather than the parent. Passing attachToParent true with a null parent
     * throws NullPointerException from addView.
     */
    public static SearchScreenBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.A, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run top to bottom and the first null ends the search. When several views are
     * missing, only the first one in this sequence is reported.
     */
    public static SearchScreenBinding bind(View rootView) {
        int id;
        missingId: {
            id = ViewIds.w;
            FixCustomAppBarLayout appBar = ViewFinder.findChild(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = ViewIds.P3;
            MqStickyButton actionButton = ViewFinder.findChild(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ViewIds.w6;
            View statusInclude = ViewFinder.findChild(rootView, id);
            if (statusInclude == null) {
                break missingId;
            }
            // Any exception from SearchLandingState.bind escapes here, before the remaining
            // children are checked.
            SearchLandingState bindStatusInclude = SearchLandingState.bind(statusInclude);

            id = ViewIds.w9;
            RecyclerView resultList = ViewFinder.findChild(rootView, id);
            if (resultList == null) {
                break missingId;
            }

            id = ViewIds.u9;
            RecycleViewDelegateFrameLayout delegateLayout = ViewFinder.findChild(rootView, id);
            if (delegateLayout == null) {
                break missingId;
            }

            id = ViewIds.H9;
            RecyclerView secondList = ViewFinder.findChild(rootView, id);
            if (secondList == null) {
                break missingId;
            }

            id = ViewIds.ka;
            FadeOutFrameLayout fadingFrame = ViewFinder.findChild(rootView, id);
            if (fadingFrame == null) {
                break missingId;
            }

            // This cast runs partway through the sequence. A root that is not a SearchLayout
            // throws ClassCastException here, after appBar, actionButton, the include and the
            // lists have already been found. id is not updated because there is no lookup to
            // report.
            SearchLayout searchLayout = (SearchLayout) rootView;

            id = ViewIds.jb;
            SearchLayout searchBar = ViewFinder.findChild(rootView, id);
            if (searchBar == null) {
                break missingId;
            }

            id = ViewIds.lb;
            SwipeRefreshLayout refreshLayout = ViewFinder.findChild(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = ViewIds.Xb;
            SimpleToolBar toolbar = ViewFinder.findChild(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = ViewIds.je;
            RobotoTextView titleText = ViewFinder.findChild(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.ke;
            RobotoTextView subtitleText = ViewFinder.findChild(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ViewIds.Kf;
            FadeInRobottoTextView messageText = ViewFinder.findChild(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = ViewIds.pg;
            FadeOutView overlay = ViewFinder.findChild(rootView, id);
            if (overlay == null) {
                break missingId;
            }

            id = ViewIds.qg;
            FrameLayout container = ViewFinder.findChild(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = ViewIds.Bg;
            ViewStub stub = ViewFinder.findChild(rootView, id);
            if (stub == null) {
                break missingId;
            }

            // The constructor receives the root twice, as root and as searchLayout, both from the
            // same cast of rootView.
            return new SearchScreenBinding((SearchLayout) rootView, appBar, actionButton,
                    bindStatusInclude, resultList, delegateLayout, secondList, fadingFrame,
                    searchLayout, searchBar, refreshLayout, toolbar, titleText, subtitleText,
                    messageText, overlay, container, stub);
        }
        // Maps the value held in id to its full resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
