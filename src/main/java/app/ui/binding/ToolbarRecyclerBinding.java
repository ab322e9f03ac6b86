/*
 * Inflates or binds a screen with a ConstraintLayout root that carries a toolbar, a search icon, a
 * button, an error status view, a dashboard image, a nested FrameTextBinding, a RecyclerView and
 * four text views. inflate creates the view unattached, adds it to parent when asked and calls
 * bind. bind checks each child in order and throws naming the first missing ID; the root itself is
 * reused as contentLayout, and getRootView returns it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;

import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.widget.ColorFilterImageView;
import au.com.valrevan.widget.DashboardBehaviorImageView;
import au.com.valrevan.widget.MBErrorStatusView;
import au.com.valrevan.widget.SimpleToolBar;

import mqui.customview.MqButton;

import views.ViewFinder;

public final class ToolbarRecyclerBinding
{
    private final ConstraintLayout rootView;

    public final SimpleToolBar toolbar;

    public final ColorFilterImageView searchIcon;

    public final MqButton button;

    /**
     * container is a separate child ConstraintLayout found by ID, unlike contentLayout, which is
     * the root.
     */
    public final ConstraintLayout container;

    public final MBErrorStatusView errorStatus;

    public final DashboardBehaviorImageView dashboardIcon;

    public final ImageView imageView;

    /**
     * contentBinding holds the result of FrameTextBinding.bind on the child found under
     * ViewIds.contentBinding, not that child view itself.
     */
    public final FrameTextBinding contentBinding;

    public final RecyclerView recycler;

    /**
     * contentLayout is the same object as rootView and is set without any lookup, so changes made
     * through either reference act on one view.
     */
    public final ConstraintLayout contentLayout;

    public final RobotoTextView titleText;

    public final RobotoTextView subtitleText;

    public final RobotoTextView detailText;

    public final RobotoTextView valueText;

    private ToolbarRecyclerBinding(@NonNull ConstraintLayout rootView, @NonNull SimpleToolBar toolbar,
        @NonNull ColorFilterImageView searchIcon, @NonNull MqButton button,
        @NonNull ConstraintLayout container, @NonNull MBErrorStatusView errorStatus,
        @NonNull DashboardBehaviorImageView dashboardIcon, @NonNull ImageView imageView,
        @NonNull FrameTextBinding contentBinding, @NonNull RecyclerView recycler,
        @NonNull ConstraintLayout contentLayout, @NonNull RobotoTextView titleText,
        @NonNull RobotoTextView subtitleText, @NonNull RobotoTextView detailText,
        @NonNull RobotoTextView valueText)
    {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.searchIcon = searchIcon;
        this.button = button;
        this.container = container;
        this.errorStatus = errorStatus;
        this.dashboardIcon = dashboardIcon;
        this.imageView = imageView;
        this.contentBinding = contentBinding;
        this.recycler = recycler;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.valueText = valueText;
    }

    @NonNull
    public ConstraintLayout getRootView()
    {
        return rootView;
    }

    @NonNull
    public static ToolbarRecyclerBinding inflate(@NonNull LayoutInflater inflater)
    {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarRecyclerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent)
    {
        View root = inflater.inflate(LayoutIds.toolbarRecycler, parent, false);
        if (attachToParent)
        {
            // With attachToParent true, parent must be non-null or addView throws
            // NullPointerException; the inflate call above always passes false, so this is the
            // only place the root gets attached.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarRecyclerBinding bind(@NonNull View rootView)
    {
        int id;
        missingId:
        {
            id = ViewIds.toolbar;
            SimpleToolBar toolbar = (SimpleToolBar) ViewFinder.find(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = ViewIds.searchIcon;
            ColorFilterImageView searchIcon = (ColorFilterImageView) ViewFinder.find(rootView, id);
            if (searchIcon == null) {
                break missingId;
            }

            id = ViewIds.button;
            MqButton button = (MqButton) ViewFinder.find(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = ViewIds.container;
            ConstraintLayout container = (ConstraintLayout) ViewFinder.find(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = ViewIds.errorStatus;
            MBErrorStatusView errorStatus = (MBErrorStatusView) ViewFinder.find(rootView, id);
            if (errorStatus == null) {
                break missingId;
            }

            id = ViewIds.dashboardIcon;
            DashboardBehaviorImageView dashboardIcon = (DashboardBehaviorImageView) ViewFinder.find(rootView, id);
            if (dashboardIcon == null) {
                break missingId;
            }

            id = ViewIds.imageView;
            ImageView imageView = (ImageView) ViewFinder.find(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = ViewIds.contentBinding;
            // _contentEffectBinding is the raw child view; it is null-checked before
            // FrameTextBinding.bind runs, and any exception from that call is not caught here.
            View _contentEffectBinding = ViewFinder.find(rootView, id);
            if (_contentEffectBinding == null) {
                break missingId;
            }
            FrameTextBinding contentBinding = FrameTextBinding.bind(_contentEffectBinding);

            id = ViewIds.recycler;
            RecyclerView recycler = (RecyclerView) ViewFinder.find(rootView, id);
            if (recycler == null) {
                break missingId;
            }

            // No lookup happens here, so this step cannot break the block; if the root is not a
            // ConstraintLayout, the cast throws ClassCastException at this point, before titleText
            // is looked up.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            // The four text lookups come after the nested binding and the recycler, so a missing
            // titleText is reported only once every earlier child was found.
            id = ViewIds.titleText;
            RobotoTextView titleText = (RobotoTextView) ViewFinder.find(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.subtitleText;
            RobotoTextView subtitleText = (RobotoTextView) ViewFinder.find(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ViewIds.detailText;
            RobotoTextView detailText = (RobotoTextView) ViewFinder.find(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            id = ViewIds.valueText;
            RobotoTextView valueText = (RobotoTextView) ViewFinder.find(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            // The rootView and contentLayout arguments are both the passed-in view cast to
            // ConstraintLayout.
            return new ToolbarRecyclerBinding((ConstraintLayout) rootView, toolbar, searchIcon,
                button, container, errorStatus, dashboardIcon, imageView, contentBinding, recycler,
                contentLayout, titleText, subtitleText, detailText, valueText);
        }
        // Example: if all children through titleText are found but subtitleText is not, id is
        // ViewIds.subtitleText here, so the message names that view and detailText and valueText
        // are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
