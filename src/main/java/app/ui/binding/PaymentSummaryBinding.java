/*
 * Binds the payment summary: title, subtitle and amount texts, two buttons, a details layout, a
 * toolbar layout, two dividers, a logo and three labels under a ConstraintLayout root. The inflate
 * overloads build the view from LayoutIds.paymentSummary and pass it to bind. bind resolves all
 * thirteen children in a fixed order, stops at the first absent id with a NullPointerException
 * naming it, and casts the root last. The detailsLayout, logoImage and captionText ids are the
 * same resources AccountCardBinding2 binds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;
import au.com.valrevan.view.robotto.RobotoButton;
import au.com.valrevan.widget.ColorFilterImageView;
import viewbinding.ViewFinder;

public final class PaymentSummaryBinding {
    private final ConstraintLayout rootView;

    public final LinearLayout detailsLayout;
    public final ColorFilterImageView logoImage;
    /**
     * Bound to ViewIds.paymentLabel1.
     */
    public final TextView headingText;
    public final TextView label2Text;
    /**
     * Bound to ViewIds.captionText.
     */
    public final TextView label3Text;
    /**
     * Bound to ViewIds.paymentPrimaryButton.
     */
    public final RobotoButton btnCancel;
    public final RobotoButton secondaryButton;
    public final TextView amountText;
    /**
     * The dividers are plain View with no cast, so any widget type under their ids is accepted.
     */
    public final View firstDivider;
    public final TextView subtitleText;
    public final View secondDivider;
    public final TextView titleText;
    public final LinearLayoutCompat toolbarLayout;

    /**
     * Parameters follow bind's lookup order. Many share the TextView or View type, so reordering
     * arguments compiles silently but binds fields to the wrong views.
     */
    private PaymentSummaryBinding(ConstraintLayout rootView,
                                   TextView titleText, TextView subtitleText,
                                   TextView amountText, RobotoButton btnCancel,
                                   RobotoButton secondaryButton, LinearLayout detailsLayout,
                                   LinearLayoutCompat toolbarLayout, View firstDivider,
                                   View secondDivider, ColorFilterImageView logoImage,
                                   TextView headingText, TextView label2Text, TextView label3Text) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.amountText = amountText;
        this.btnCancel = btnCancel;
        this.secondaryButton = secondaryButton;
        this.detailsLayout = detailsLayout;
        this.toolbarLayout = toolbarLayout;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
        this.logoImage = logoImage;
        this.headingText = headingText;
        this.label2Text = label2Text;
        this.label3Text = label3Text;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static PaymentSummaryBinding inflate(LayoutInflater inflater) {
        // Null parent and no attachment: the root is created detached, without layout params from
        // a parent, and the caller must place it.
        return inflate(inflater, null, false);
    }

    public static PaymentSummaryBinding inflate(LayoutInflater inflater,
                                                ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so parent only contributes layout params. A true attachToParent
        // with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(LayoutIds.paymentSummary, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Order: title, subtitle, amount, primary button, secondary button, details, toolbar, first
     * divider, second divider, logo, label 1, label 2, label 3.
     */
    public static PaymentSummaryBinding bind(View rootView) {
        final int titleTextId = ViewIds.paymentTitle;
        TextView titleText = (TextView) ViewFinder.findChildViewById(rootView, titleTextId);
        if (titleText == null) {
            throw new NullPointerException(missingId(rootView, titleTextId));
        }
        final int subtitleTextId = ViewIds.paymentSubtitle;
        TextView subtitleText = (TextView) ViewFinder.findChildViewById(rootView, subtitleTextId);
        if (subtitleText == null) {
            throw new NullPointerException(missingId(rootView, subtitleTextId));
        }
        final int amountTextId = ViewIds.paymentAmount;
        TextView amountText = (TextView) ViewFinder.findChildViewById(rootView, amountTextId);
        if (amountText == null) {
            throw new NullPointerException(missingId(rootView, amountTextId));
        }
        final int primaryButtonId = ViewIds.paymentPrimaryButton;
        RobotoButton btnCancel = (RobotoButton) ViewFinder.findChildViewById(rootView, primaryButtonId);
        if (btnCancel == null) {
            throw new NullPointerException(missingId(rootView, primaryButtonId));
        }
        final int secondaryButtonId = ViewIds.paymentSecondaryButton;
        RobotoButton secondaryButton = (RobotoButton) ViewFinder.findChildViewById(rootView, secondaryButtonId);
        if (secondaryButton == null) {
            throw new NullPointerException(missingId(rootView, secondaryButtonId));
        }
        final int detailsLayoutId = ViewIds.detailsLayout;
        LinearLayout detailsLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, detailsLayoutId);
        if (detailsLayout == null) {
            throw new NullPointerException(missingId(rootView, detailsLayoutId));
        }
        final int toolbarLayoutId = ViewIds.paymentToolbarLayout;
        LinearLayoutCompat toolbarLayout = (LinearLayoutCompat) ViewFinder.findChildViewById(rootView, toolbarLayoutId);
        if (toolbarLayout == null) {
            throw new NullPointerException(missingId(rootView, toolbarLayoutId));
        }
        final int firstDividerId = ViewIds.paymentFirstDivider;
        View firstDivider = ViewFinder.findChildViewById(rootView, firstDividerId);
        if (firstDivider == null) {
            throw new NullPointerException(missingId(rootView, firstDividerId));
        }
        final int secondDividerId = ViewIds.paymentSecondDivider;
        View secondDivider = ViewFinder.findChildViewById(rootView, secondDividerId);
        if (secondDivider == null) {
            throw new NullPointerException(missingId(rootView, secondDividerId));
        }
        final int logoImageId = ViewIds.logoImage;
        ColorFilterImageView logoImage = (ColorFilterImageView) ViewFinder.findChildViewById(rootView, logoImageId);
        if (logoImage == null) {
            throw new NullPointerException(missingId(rootView, logoImageId));
        }
        // The three labels resolve into headingText, label2Text and label3Text. The third uses
        // ViewIds.captionText rather than a payment-prefixed id.
        final int label1TextId = ViewIds.paymentLabel1;
        TextView headingText = (TextView) ViewFinder.findChildViewById(rootView, label1TextId);
        if (headingText == null) {
            throw new NullPointerException(missingId(rootView, label1TextId));
        }
        final int label2TextId = ViewIds.paymentLabel2;
        TextView label2Text = (TextView) ViewFinder.findChildViewById(rootView, label2TextId);
        if (label2Text == null) {
            throw new NullPointerException(missingId(rootView, label2TextId));
        }
        final int label3TextId = ViewIds.captionText;
        TextView label3Text = (TextView) ViewFinder.findChildViewById(rootView, label3TextId);
        if (label3Text == null) {
            throw new NullPointerException(missingId(rootView, label3TextId));
        }
        // The root is cast only after all thirteen children are found. A wrong root type therefore
        // appears as ClassCastException, not as a missing-id error.
        return new PaymentSummaryBinding((ConstraintLayout) rootView,
                                         titleText,
                                         subtitleText,
                                         amountText,
                                         btnCancel,
                                         secondaryButton,
                                         detailsLayout,
                                         toolbarLayout,
                                         firstDivider,
                                         secondDivider,
                                         logoImage,
                                         headingText,
                                         label2Text,
                                         label3Text);
    }

    private static String missingId(View root, int id) {
        // getResourceName throws Resources.NotFoundException for an id with no resource entry, so
        // that exception would be raised instead.
        return "Missing required view with ID: " + root.getResources().getResourceName(id);
    }

}
