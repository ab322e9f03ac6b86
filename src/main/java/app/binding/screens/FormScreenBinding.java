/*
 * Binds the layout LayoutIds.formScreenLayout to typed fields, including one nested binding. The
 * view under ViewIds.contentBindingId is handed to ContentBinding.bind and kept as contentBinding,
 * not as a raw view. inflate and inflateAttached inflate the layout and route its root through
 * bind, which can also be called on a tree inflated elsewhere. bind resolves 22 IDs in field order
 * through ViewFinder.findChildViewById, stops with a NullPointerException at the first one missing
 * and finally casts the root to ConstraintLayout.
 */
package app.binding.screens;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import au.com.valrevan.banking.securitysettings.view.widget.TickableTile;
import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.widget.ColorFilterImageView;

import app.binding2.ContentBinding;
import app.res.values.LayoutIds;
import app.res.values.ViewIds;

import viewbinding.ViewFinder;

/**
 * Final with a private constructor, so an instance exists only after bind has found every view it
 * holds.
 */
public final class FormScreenBinding {

    /**
     * Root of the bound tree, returned by getRoot. The root of formScreenLayout must be a
     * ConstraintLayout, or bind's final cast throws.
     */
    private final ConstraintLayout root;

    /** Leading icon. */
    public final ImageView leadingIcon;

    /** Primary icon. */
    public final ColorFilterImageView primaryIcon;

    /** Trailing icon. */
    public final ImageView trailingIcon;

    /** Action icon. */
    public final ColorFilterImageView actionIcon;

    /** First row. */
    public final LinearLayout securityStepUpFooterContainer;

    /** Second row. */
    public final LinearLayout secondRow;

    /** Scroll view. */
    public final NestedScrollView scrollView;

    /** Content binding. */
    public final ContentBinding contentBinding;

    /** Content layout. */
    public final ConstraintLayout contentLayout;

    /** Divider view. */
    public final View divider;

    /** Title text. */
    public final TextView textViewUltimateLevelCurrent;

    /** Subtitle text. */
    public final TextView textViewUltimateLevelRecommended;

    /** Body text. */
    public final TextView textViewEnhancedLevelCurrent;

    /** Caption text. */
    public final TextView captionText;

    /** Value text. */
    public final RobotoTextView valueText;

    /** Hint text. */
    public final TextView hintText;

    /** Third row. */
    public final LinearLayout thirdRow;

    /** Detail text. */
    public final RobotoTextView detailText;

    /** Footer text. */
    public final TextView footerText;

    /** Link text. */
    public final RobotoTextView linkText;

    /** First tile. */
    public final TickableTile firstTile;

    /** Second tile. */
    public final TickableTile secondTile;

    /**
     * Only bind calls this, after its null checks. The constructor stores its arguments without
     * checking them.
     */
    private FormScreenBinding(
            final ConstraintLayout root,
            final ImageView leadingIcon,
            final ColorFilterImageView primaryIcon,
            final ImageView trailingIcon,
            final ColorFilterImageView actionIcon,
            final LinearLayout securityStepUpFooterContainer,
            final LinearLayout secondRow,
            final NestedScrollView scrollView,
            final ContentBinding contentBinding,
            final ConstraintLayout contentLayout,
            final View divider,
            final TextView textViewUltimateLevelCurrent,
            final TextView textViewUltimateLevelRecommended,
            final TextView textViewEnhancedLevelCurrent,
            final TextView captionText,
            final RobotoTextView valueText,
            final TextView hintText,
            final LinearLayout thirdRow,
            final RobotoTextView detailText,
            final TextView footerText,
            final RobotoTextView linkText,
            final TickableTile firstTile,
            final TickableTile secondTile
    ) {
        // Parameters are assigned to fields of the same name. Several share a type: six TextView,
        // three LinearLayout, three RobotoTextView, two ImageView, two ColorFilterImageView and
        // two TickableTile. A swap between same-typed arguments in bind's call would still
        // compile, so that call must follow this order.
        this.root = root;
        this.leadingIcon = leadingIcon;
        this.primaryIcon = primaryIcon;
        this.trailingIcon = trailingIcon;
        this.actionIcon = actionIcon;
        this.securityStepUpFooterContainer = securityStepUpFooterContainer;
        this.secondRow = secondRow;
        this.scrollView = scrollView;
        // contentBinding is the object ContentBinding.bind returned, not a view. Its views are
        // reached through that binding.
        this.contentBinding = contentBinding;
        this.contentLayout = contentLayout;
        this.divider = divider;
        this.textViewUltimateLevelCurrent = textViewUltimateLevelCurrent;
        this.textViewUltimateLevelRecommended = textViewUltimateLevelRecommended;
        this.textViewEnhancedLevelCurrent = textViewEnhancedLevelCurrent;
        this.captionText = captionText;
        this.valueText = valueText;
        this.hintText = hintText;
        this.thirdRow = thirdRow;
        this.detailText = detailText;
        this.footerText = footerText;
        this.linkText = linkText;
        this.firstTile = firstTile;
        this.secondTile = secondTile;
    }

    /**
     * Returns the ConstraintLayout that bind received as rootView.
     */
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates with a null parent, so layout_ attributes on the layout root are not applied until
     * the view is added with params.
     */
    public static FormScreenBinding inflate(final LayoutInflater inflater) {
        return inflateAttached(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent, because parent.addView is then called on it.
     */
    public static FormScreenBinding inflateAttached(
            final LayoutInflater inflater,
            final ViewGroup parent,
            final boolean attachToParent
    ) {
        // Passing false keeps the inflater returning the layout root; attaching, when requested,
        // happens in the next step.
        View root = inflater.inflate(LayoutIds.formScreenLayout, parent, false);
        if (attachToParent) {
            // Attaching happens before bind, so if bind throws the view is left in parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException at the first absent ID in field order, and ClassCastException
     * when a found view or the root does not match its cast. No partial binding is returned in
     * either case.
     */
    public static FormScreenBinding bind(final View rootView) {
        ImageView leadingIcon = (ImageView) ViewFinder.findChildViewById(rootView, ViewIds.formLeadingIconId);
        if (leadingIcon == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(ViewIds.formLeadingIconId));
        }

        ColorFilterImageView primaryIcon =
                (ColorFilterImageView) ViewFinder.findChildViewById(rootView, ViewIds.formPrimaryIconId);
        if (primaryIcon == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(ViewIds.formPrimaryIconId));
        }

        ImageView trailingIcon = (ImageView) ViewFinder.findChildViewById(rootView, ViewIds.formTrailingIconId);
        if (trailingIcon == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(ViewIds.formTrailingIconId));
        }

        ColorFilterImageView actionIcon =
                (ColorFilterImageView) ViewFinder.findChildViewById(rootView, ViewIds.formActionIconId);
        if (actionIcon == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(ViewIds.formActionIconId));
        }

        // The view under formFirstRowId is stored in securityStepUpFooterContainer. Field and ID
        // names also differ for the three TextViews bound from formTitleTextId, formSubtitleTextId
        // and formBodyTextId, so trace these views by ID.
        LinearLayout securityStepUpFooterContainer = (LinearLayout) ViewFinder.findChildViewById(rootView, ViewIds.formFirstRowId);
        if (securityStepUpFooterContainer == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(ViewIds.formFirstRowId));
        }

        LinearLayout secondRow = (LinearLayout) ViewFinder.findChildViewById(rootView, ViewIds.formSecondRowId);
        if (secondRow == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(ViewIds.formSecondRowId));
        }

        NestedScrollView scrollView = (NestedScrollView) ViewFinder.findChildViewById(rootView, ViewIds.formScrollViewId);
        if (scrollView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(ViewIds.formScrollViewId));
        }

        // Looked up as a plain View without a cast. The null check here runs before
        // ContentBinding.bind receives it, so a missing view fails with this binding's message.
        View contentBindingView = ViewFinder.findChildViewById(rootView, ViewIds.contentBindingId);
        if (contentBindingView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(ViewIds.contentBindingId));
        }
        // Delegates binding of this subtree to ContentBinding.bind. If that call throws, the
        // lookups after it do not run and no FormScreenBinding is created.
        ContentBinding contentBinding = ContentBinding.bind(contentBindingView);

        ConstraintLayout contentLayout = (ConstraintLayout) ViewFinder.findChildViewById(rootView, ViewIds.formContentLayoutId);
        if (contentLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(ViewIds.formContentLayoutId));
        }

        // The divider is kept as a plain View, so any view type under formDividerId is accepted.
        View divider = ViewFinder.findChildViewById(rootView, ViewIds.formDividerId);
        if (divider == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(ViewIds.formDividerId));
        }

        // textViewUltimateLevelCurrent through captionText are plain TextView, while valueText is a RobotoTextView;
        // changing a layout element's type must match these casts.
        TextView textViewUltimateLevelCurrent = (TextView) ViewFinder.findChildViewById(rootView, ViewIds.formTitleTextId);
        if (textViewUltimateLevelCurrent == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(ViewIds.formTitleTextId));
        }

        TextView textViewUltimateLevelRecommended = (TextView) ViewFinder.findChildViewById(rootView, ViewIds.formSubtitleTextId);
        if (textViewUltimateLevelRecommended == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(ViewIds.formSubtitleTextId));
        }

        TextView textViewEnhancedLevelCurrent = (TextView) ViewFinder.findChildViewById(rootView, ViewIds.formBodyTextId);
        if (textViewEnhancedLevelCurrent == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(ViewIds.formBodyTextId));
        }

        TextView captionText = (TextView) ViewFinder.findChildViewById(rootView, ViewIds.formCaptionTextId);
        if (captionText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(ViewIds.formCaptionTextId));
        }

        RobotoTextView valueText = (RobotoTextView) ViewFinder.findChildViewById(rootView, ViewIds.formValueTextId);
        if (valueText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(ViewIds.formValueTextId));
        }

        TextView hintText = (TextView) ViewFinder.findChildViewById(rootView, ViewIds.formHintTextId);
        if (hintText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(ViewIds.formHintTextId));
        }

        // thirdRow uses ViewIds.thirdRowId, one of the IDs here without the form prefix, along
        // with firstTileId, secondTileId and contentBindingId.
        LinearLayout thirdRow = (LinearLayout) ViewFinder.findChildViewById(rootView, ViewIds.thirdRowId);
        if (thirdRow == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(ViewIds.thirdRowId));
        }

        RobotoTextView detailText = (RobotoTextView) ViewFinder.findChildViewById(rootView, ViewIds.formDetailTextId);
        if (detailText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(ViewIds.formDetailTextId));
        }

        TextView footerText = (TextView) ViewFinder.findChildViewById(rootView, ViewIds.formFooterTextId);
        if (footerText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(ViewIds.formFooterTextId));
        }

        RobotoTextView linkText = (RobotoTextView) ViewFinder.findChildViewById(rootView, ViewIds.formLinkTextId);
        if (linkText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(ViewIds.formLinkTextId));
        }

        // The two TickableTile views share a type, so only firstTileId and secondTileId keep them
        // apart. A swapped ID would still pass the cast.
        TickableTile firstTile = (TickableTile) ViewFinder.findChildViewById(rootView, ViewIds.firstTileId);
        if (firstTile == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(ViewIds.firstTileId));
        }

        TickableTile secondTile = (TickableTile) ViewFinder.findChildViewById(rootView, ViewIds.secondTileId);
        if (secondTile == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(ViewIds.secondTileId));
        }

        // The root is cast to ConstraintLayout only after all 22 lookups succeed, so a wrong root
        // type shows up here as ClassCastException.
        return new FormScreenBinding(
                (ConstraintLayout) rootView,
                leadingIcon,
                primaryIcon,
                trailingIcon,
                actionIcon,
                securityStepUpFooterContainer,
                secondRow,
                scrollView,
                contentBinding,
                contentLayout,
                divider,
                textViewUltimateLevelCurrent,
                textViewUltimateLevelRecommended,
                textViewEnhancedLevelCurrent,
                captionText,
                valueText,
                hintText,
                thirdRow,
                detailText,
                footerText,
                linkText,
                firstTile,
                secondTile
        );
    }
}
