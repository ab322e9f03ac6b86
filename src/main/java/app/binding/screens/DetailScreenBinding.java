/*
 * Wraps the views of the layout LayoutIds.detailScreenLayout in one object, so callers read them
 * as typed final fields instead of looking them up by ID. inflate delegates to inflateAttached,
 * which inflates the layout, optionally adds it to a parent and then calls bind. bind can also be
 * used on a view tree inflated elsewhere. It resolves 22 child views through
 * ViewFinder.findChildViewById, throws on the first one it cannot find and casts the root to
 * FrameLayout last. The object holds these view references and nothing else.
 */
package app.binding.screens;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.widget.ColorFilterImageView;
import au.com.valrevan.widget.MBErrorStatusView;
import au.com.valrevan.widget.TorriMexYouVsCommunityBarChart;

import mqui.customview.MqButton;

import app.res.values.LayoutIds;
import app.res.values.ViewIds;

import viewbinding.ViewFinder;

/**
 * Final with a private constructor, so instances come only from bind, either directly or through
 * inflate and inflateAttached.
 */
public final class DetailScreenBinding {

    /**
     * Top-level view of the bound tree, exposed through getRoot. It is typed FrameLayout because
     * bind casts the view it receives to that type.
     */
    private final FrameLayout root;

    /** Primary button. */
    public final MqButton btnTorriMexActivate;

    /** Secondary button. */
    public final MqButton btnTorriMexDeactivate;

    /** Icon image. */
    public final ColorFilterImageView btnTorriMexMore;

    /** Content layout. */
    public final LinearLayout layoutTorriMexNothingToSee;

    /** First card. */
    public final CardView layoutTorriMexScanResultCard;

    /** Second card. */
    public final CardView layoutTorriMexYouVsCommunityCard;

    /** Header layout. */
    public final LinearLayoutCompat torriMexActivePrompt;

    /** Header icon. */
    public final ColorFilterImageView headerIcon;

    /** Error view. */
    public final MBErrorStatusView torriMexErrorView;

    /** Footer layout. */
    public final LinearLayoutCompat torriMexInactivePrompt;

    /** Message text. */
    public final RobotoTextView messageText;

    /** Content root. */
    public final ConstraintLayout contentRoot;

    /** Progress bar. */
    public final ProgressBar torriMexProgressBar;

    /** Close image. */
    public final ColorFilterImageView closeImage;

    /** Bar chart. */
    public final TorriMexYouVsCommunityBarChart barChart;

    /** List view. */
    public final RecyclerView listView;

    /** Scroll view. */
    public final NestedScrollView scrollView;

    /** Title text. */
    public final RobotoTextView titleText;

    /** Subtitle text. */
    public final RobotoTextView subtitleText;

    /** Body text. */
    public final RobotoTextView bodyText;

    /** Footer text. */
    public final RobotoTextView tvTorriMexViewAllScans;

    /** Caption text. */
    public final RobotoTextView tvTorriMexYouVsCommunityPrompt;

    /**
     * Stores views that bind has already found and checked for null. It does no lookups or checks
     * of its own, so callers must pass non-null views.
     */
    private DetailScreenBinding(
            final FrameLayout root,
            final MqButton btnTorriMexActivate,
            final MqButton btnTorriMexDeactivate,
            final ColorFilterImageView btnTorriMexMore,
            final LinearLayout layoutTorriMexNothingToSee,
            final CardView layoutTorriMexScanResultCard,
            final CardView layoutTorriMexYouVsCommunityCard,
            final LinearLayoutCompat torriMexActivePrompt,
            final ColorFilterImageView headerIcon,
            final MBErrorStatusView torriMexErrorView,
            final LinearLayoutCompat torriMexInactivePrompt,
            final RobotoTextView messageText,
            final ConstraintLayout contentRoot,
            final ProgressBar torriMexProgressBar,
            final ColorFilterImageView closeImage,
            final TorriMexYouVsCommunityBarChart barChart,
            final RecyclerView listView,
            final NestedScrollView scrollView,
            final RobotoTextView titleText,
            final RobotoTextView subtitleText,
            final RobotoTextView bodyText,
            final RobotoTextView tvTorriMexViewAllScans,
            final RobotoTextView tvTorriMexYouVsCommunityPrompt
    ) {
        // Each parameter goes into the field of the same name. Several parameters share a type:
        // two MqButton, two CardView, two LinearLayoutCompat, three ColorFilterImageView and six
        // RobotoTextView. Swapping two of them in bind's constructor call would still compile and
        // silently put the wrong view in a field, so the argument order there must match this
        // list.
        this.root = root;
        this.btnTorriMexActivate = btnTorriMexActivate;
        this.btnTorriMexDeactivate = btnTorriMexDeactivate;
        this.btnTorriMexMore = btnTorriMexMore;
        this.layoutTorriMexNothingToSee = layoutTorriMexNothingToSee;
        this.layoutTorriMexScanResultCard = layoutTorriMexScanResultCard;
        this.layoutTorriMexYouVsCommunityCard = layoutTorriMexYouVsCommunityCard;
        this.torriMexActivePrompt = torriMexActivePrompt;
        this.headerIcon = headerIcon;
        this.torriMexErrorView = torriMexErrorView;
        this.torriMexInactivePrompt = torriMexInactivePrompt;
        this.messageText = messageText;
        this.contentRoot = contentRoot;
        this.torriMexProgressBar = torriMexProgressBar;
        this.closeImage = closeImage;
        this.barChart = barChart;
        this.listView = listView;
        this.scrollView = scrollView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.bodyText = bodyText;
        this.tvTorriMexViewAllScans = tvTorriMexViewAllScans;
        this.tvTorriMexYouVsCommunityPrompt = tvTorriMexYouVsCommunityPrompt;
    }

    /**
     * Returns the FrameLayout that bind received, which is the view a caller attaches or sets as
     * content. Repeated calls return the same instance.
     */
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * Inflates with a null parent and no attaching. With a null parent the inflater builds no
     * layout params for the root, so layout_ attributes on the layout's root element are not
     * applied.
     */
    public static DetailScreenBinding inflate(final LayoutInflater inflater) {
        return inflateAttached(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false. With attachToParent true and a null
     * parent, parent.addView throws a NullPointerException.
     */
    public static DetailScreenBinding inflateAttached(
            final LayoutInflater inflater,
            final ViewGroup parent,
            final boolean attachToParent
    ) {
        // Always passes false to the inflater and attaches separately, so the call returns the
        // layout's own root rather than parent. A non-null parent still supplies the layout params
        // for that root.
        View root = inflater.inflate(LayoutIds.detailScreenLayout, parent, false);
        if (attachToParent) {
            // addView runs before bind, so the root is already in the parent's hierarchy while its
            // children are looked up. If bind then throws, the view stays attached.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view tree whose root is a FrameLayout and which contains all 22 IDs. Lookups
     * run in field order and stop at the first missing view with a NullPointerException naming
     * that ID.
     */
    public static DetailScreenBinding bind(final View rootView) {
        // The cast is applied to the lookup result before the null check. A null passes the cast,
        // but a view of another type under this ID throws ClassCastException here.
        MqButton btnTorriMexActivate = (MqButton) ViewFinder.findChildViewById(rootView, ViewIds.detailPrimaryButtonId);
        if (btnTorriMexActivate == null) {
            // The message resolves the ID through getResources().getResourceName, so it shows the
            // resource entry name instead of the raw integer.
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(ViewIds.detailPrimaryButtonId));
        }

        MqButton btnTorriMexDeactivate = (MqButton) ViewFinder.findChildViewById(rootView, ViewIds.detailSecondaryButtonId);
        if (btnTorriMexDeactivate == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(ViewIds.detailSecondaryButtonId));
        }

        // The view under detailIconImageId is stored in btnTorriMexMore. Field names and ID names
        // differ here and for several views below, so trace each view in the layout by its ID
        // constant.
        ColorFilterImageView btnTorriMexMore =
                (ColorFilterImageView) ViewFinder.findChildViewById(rootView, ViewIds.detailIconImageId);
        if (btnTorriMexMore == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(ViewIds.detailIconImageId));
        }

        // layoutTorriMexNothingToSee is bound from detailContentLayoutId; the field name and ID
        // name differ.
        LinearLayout layoutTorriMexNothingToSee = (LinearLayout) ViewFinder.findChildViewById(rootView, ViewIds.detailContentLayoutId);
        if (layoutTorriMexNothingToSee == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(ViewIds.detailContentLayoutId));
        }

        // Both cards are CardView, so binding either one to the other's ID would still pass the
        // cast. Only the two ID constants keep layoutTorriMexScanResultCard and
        // layoutTorriMexYouVsCommunityCard apart.
        CardView layoutTorriMexScanResultCard = (CardView) ViewFinder.findChildViewById(rootView, ViewIds.detailFirstCardId);
        if (layoutTorriMexScanResultCard == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(ViewIds.detailFirstCardId));
        }

        CardView layoutTorriMexYouVsCommunityCard = (CardView) ViewFinder.findChildViewById(rootView, ViewIds.detailSecondCardId);
        if (layoutTorriMexYouVsCommunityCard == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(ViewIds.detailSecondCardId));
        }

        // torriMexActivePrompt comes from detailHeaderLayoutId and torriMexInactivePrompt from
        // detailFooterLayoutId. Both are LinearLayoutCompat, so the cast does not catch a swapped
        // ID.
        LinearLayoutCompat torriMexActivePrompt =
                (LinearLayoutCompat) ViewFinder.findChildViewById(rootView, ViewIds.detailHeaderLayoutId);
        if (torriMexActivePrompt == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(ViewIds.detailHeaderLayoutId));
        }

        ColorFilterImageView headerIcon =
                (ColorFilterImageView) ViewFinder.findChildViewById(rootView, ViewIds.detailHeaderIconId);
        if (headerIcon == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(ViewIds.detailHeaderIconId));
        }

        MBErrorStatusView torriMexErrorView = (MBErrorStatusView) ViewFinder.findChildViewById(rootView, ViewIds.detailErrorViewId);
        if (torriMexErrorView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(ViewIds.detailErrorViewId));
        }

        LinearLayoutCompat torriMexInactivePrompt =
                (LinearLayoutCompat) ViewFinder.findChildViewById(rootView, ViewIds.detailFooterLayoutId);
        if (torriMexInactivePrompt == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(ViewIds.detailFooterLayoutId));
        }

        RobotoTextView messageText = (RobotoTextView) ViewFinder.findChildViewById(rootView, ViewIds.detailMessageTextId);
        if (messageText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(ViewIds.detailMessageTextId));
        }

        ConstraintLayout contentRoot = (ConstraintLayout) ViewFinder.findChildViewById(rootView, ViewIds.detailContentRootId);
        if (contentRoot == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(ViewIds.detailContentRootId));
        }

        ProgressBar torriMexProgressBar = (ProgressBar) ViewFinder.findChildViewById(rootView, ViewIds.detailProgressBarId);
        if (torriMexProgressBar == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(ViewIds.detailProgressBarId));
        }

        ColorFilterImageView closeImage =
                (ColorFilterImageView) ViewFinder.findChildViewById(rootView, ViewIds.detailCloseImageId);
        if (closeImage == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(ViewIds.detailCloseImageId));
        }

        // bind only finds and casts the chart; it configures nothing on this or any other view.
        TorriMexYouVsCommunityBarChart barChart =
                (TorriMexYouVsCommunityBarChart) ViewFinder.findChildViewById(rootView, ViewIds.detailBarChartId);
        if (barChart == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(ViewIds.detailBarChartId));
        }

        RecyclerView listView = (RecyclerView) ViewFinder.findChildViewById(rootView, ViewIds.detailListViewId);
        if (listView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(ViewIds.detailListViewId));
        }

        // Uses the unprefixed ViewIds.scrollViewId, which HeaderScreenBinding and
        // ListScreenBinding also look up. Changing that constant changes the lookup in all three
        // bindings.
        NestedScrollView scrollView = (NestedScrollView) ViewFinder.findChildViewById(rootView, ViewIds.scrollViewId);
        if (scrollView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(ViewIds.scrollViewId));
        }

        RobotoTextView titleText = (RobotoTextView) ViewFinder.findChildViewById(rootView, ViewIds.detailTitleTextId);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(ViewIds.detailTitleTextId));
        }

        RobotoTextView subtitleText = (RobotoTextView) ViewFinder.findChildViewById(rootView, ViewIds.detailSubtitleTextId);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(ViewIds.detailSubtitleTextId));
        }

        RobotoTextView bodyText = (RobotoTextView) ViewFinder.findChildViewById(rootView, ViewIds.detailBodyTextId);
        if (bodyText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(ViewIds.detailBodyTextId));
        }

        RobotoTextView tvTorriMexViewAllScans = (RobotoTextView) ViewFinder.findChildViewById(rootView, ViewIds.detailFooterTextId);
        if (tvTorriMexViewAllScans == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(ViewIds.detailFooterTextId));
        }

        // This is the last lookup, so once it passes all 22 locals are non-null.
        RobotoTextView tvTorriMexYouVsCommunityPrompt = (RobotoTextView) ViewFinder.findChildViewById(rootView, ViewIds.detailCaptionTextId);
        if (tvTorriMexYouVsCommunityPrompt == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(ViewIds.detailCaptionTextId));
        }

        // The root is cast to FrameLayout only after all child lookups. A tree with every ID
        // present but a different root type fails here with ClassCastException rather than a
        // NullPointerException.
        return new DetailScreenBinding(
                (FrameLayout) rootView,
                btnTorriMexActivate,
                btnTorriMexDeactivate,
                btnTorriMexMore,
                layoutTorriMexNothingToSee,
                layoutTorriMexScanResultCard,
                layoutTorriMexYouVsCommunityCard,
                torriMexActivePrompt,
                headerIcon,
                torriMexErrorView,
                torriMexInactivePrompt,
                messageText,
                contentRoot,
                torriMexProgressBar,
                closeImage,
                barChart,
                listView,
                scrollView,
                titleText,
                subtitleText,
                bodyText,
                tvTorriMexViewAllScans,
                tvTorriMexYouVsCommunityPrompt
        );
    }
}
