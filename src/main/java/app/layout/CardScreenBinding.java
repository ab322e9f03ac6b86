/*
 * Inflates or wraps the card screen layout and resolves every child view it needs into typed
 * public fields, so callers reach views through one object instead of repeated lookups. Both
 * inflate overloads end in bind, which looks up each id under the root in a fixed order, casts it
 * to its expected widget type, and passes the results to the private constructor. Two included
 * sections, the header and the footer, are resolved as plain views and then wrapped by their own
 * binding classes. The first id that is not found stops the lookups and is reported by resource
 * name in a NullPointerException.
 */
package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding2.ContentBinding;
import app.ids2.DrawableIds;
import app.ids2.ViewIds;

import au.com.valrevan.cards.customview.ValrevanCardView;
import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.widget.ColorFilterImageView;
import au.com.valrevan.widget.CustomRoundCardView;
import au.com.valrevan.widget.DashboardBehaviorImageView;
import au.com.valrevan.widget.MBErrorStatusView;
import au.com.valrevan.widget.MacAlertCard;
import au.com.valrevan.widget.SimpleToolBar;

import com.google.android.material.switchmaterial.SwitchMaterial;

import mqui.customview.MqButton;
import mqui.customview.MqSpinner;
import mqui.unapproved.customview.MqAlert;

import viewbinding.ViewFinder;

/**
 * Holds fixed references to the card screen's views. Instances exist only through bind, so every
 * field is filled before the object is handed out. The fields are final and are not refreshed if
 * the view tree later changes.
 */
public final class CardScreenBinding {
    /**
     * Each public field is assigned once, from a lookup in bind that returned a non-null view.
     * That is why all of them can be marked NonNull.
     */
    @androidx.annotation.NonNull
    public final MqAlert alertMessage;

    @androidx.annotation.NonNull
    public final SimpleToolBar toolbar;

    @androidx.annotation.NonNull
    public final MqButton primaryButton;

    @androidx.annotation.NonNull
    public final MqButton secondaryButton;

    @androidx.annotation.NonNull
    public final Barrier buttonBarrier;

    @androidx.annotation.NonNull
    public final ComposeView composeView;

    @androidx.annotation.NonNull
    public final ConstraintLayout contentLayout;

    @androidx.annotation.NonNull
    public final CustomRoundCardView customCard;

    @androidx.annotation.NonNull
    public final MacAlertCard alertCard;

    @androidx.annotation.NonNull
    public final MqSpinner spinner;

    @androidx.annotation.NonNull
    public final MBErrorStatusView statusView;

    @androidx.annotation.NonNull
    public final ColorFilterImageView colorImage1;

    @androidx.annotation.NonNull
    public final ColorFilterImageView colorImage2;

    @androidx.annotation.NonNull
    public final ColorFilterImageView colorImage3;

    @androidx.annotation.NonNull
    public final ColorFilterImageView colorImage4;

    @androidx.annotation.NonNull
    public final ColorFilterImageView colorImage5;

    @androidx.annotation.NonNull
    public final DashboardBehaviorImageView dashboardImage;

    @androidx.annotation.NonNull
    public final ImageView iconImage;

    /**
     * Nested binding for the header section, built by IncludedHeaderBinding.bind from the view
     * found under ViewIds.header rather than from the card root.
     */
    @androidx.annotation.NonNull
    public final IncludedHeaderBinding headerBinding;

    /**
     * Filled from the ViewIds.divider lookup and kept as a plain View with no cast. Any view type
     * with that id is accepted.
     */
    @androidx.annotation.NonNull
    public final View includedView;

    /**
     * Nested binding for the footer section, created by ContentBinding.bind from the view found
     * under ViewIds.footer.
     */
    @androidx.annotation.NonNull
    public final ContentBinding footerBinding;

    @androidx.annotation.NonNull
    public final ValrevanCardView valrevanCard;

    @androidx.annotation.NonNull
    public final ConstraintLayout summaryLayout;

    /**
     * Filled from the ViewIds.summaryDivider lookup, not from ViewIds.divider, which fills
     * includedView instead.
     */
    @androidx.annotation.NonNull
    public final View divider;

    @androidx.annotation.NonNull
    public final ConstraintLayout bodyLayout;

    @androidx.annotation.NonNull
    public final ConstraintLayout sectionLayout1;

    @androidx.annotation.NonNull
    public final ConstraintLayout sectionLayout2;

    @androidx.annotation.NonNull
    public final RobotoTextView label1;

    @androidx.annotation.NonNull
    public final RobotoTextView label2;

    @androidx.annotation.NonNull
    public final RobotoTextView label3;

    @androidx.annotation.NonNull
    public final RobotoTextView label4;

    @androidx.annotation.NonNull
    public final SwitchMaterial switchControl;

    @androidx.annotation.NonNull
    public final RobotoTextView label5;

    @androidx.annotation.NonNull
    public final RobotoTextView label6;

    @androidx.annotation.NonNull
    public final RobotoTextView label7;

    @androidx.annotation.NonNull
    public final RobotoTextView label8;

    @androidx.annotation.NonNull
    public final RobotoTextView label9;

    @androidx.annotation.NonNull
    public final RobotoTextView label10;

    @androidx.annotation.NonNull
    public final RobotoTextView label11;

    /**
     * The rootView passed to bind, narrowed to ConstraintLayout there. Callers reach it only
     * through getRoot.
     */
    private final ConstraintLayout root;

    /**
     * Private, so bind is the only place that creates instances. The arguments arrive in the same
     * order as the lookups in bind, and the constructor only stores them.
     */
    private CardScreenBinding(ConstraintLayout root, MqAlert alertMessage, SimpleToolBar toolbar,
            MqButton primaryButton, MqButton secondaryButton, Barrier buttonBarrier,
            ComposeView composeView, ConstraintLayout contentLayout, CustomRoundCardView customCard,
            MacAlertCard alertCard, MqSpinner spinner, MBErrorStatusView statusView,
            ColorFilterImageView colorImage1, ColorFilterImageView colorImage2,
            ColorFilterImageView colorImage3, ColorFilterImageView colorImage4,
            ColorFilterImageView colorImage5, DashboardBehaviorImageView dashboardImage,
            ImageView iconImage, IncludedHeaderBinding headerBinding, View includedView,
            ContentBinding footerBinding, ValrevanCardView valrevanCard,
            ConstraintLayout summaryLayout, View divider, ConstraintLayout bodyLayout,
            ConstraintLayout sectionLayout1, ConstraintLayout sectionLayout2,
            RobotoTextView label1, RobotoTextView label2, RobotoTextView label3,
            RobotoTextView label4, SwitchMaterial switchControl, RobotoTextView label5,
            RobotoTextView label6, RobotoTextView label7, RobotoTextView label8,
            RobotoTextView label9, RobotoTextView label10, RobotoTextView label11) {
        this.root = root;
        this.alertMessage = alertMessage;
        this.toolbar = toolbar;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.buttonBarrier = buttonBarrier;
        this.composeView = composeView;
        this.contentLayout = contentLayout;
        this.customCard = customCard;
        this.alertCard = alertCard;
        this.spinner = spinner;
        this.statusView = statusView;
        this.colorImage1 = colorImage1;
        this.colorImage2 = colorImage2;
        this.colorImage3 = colorImage3;
        this.colorImage4 = colorImage4;
        this.colorImage5 = colorImage5;
        this.dashboardImage = dashboardImage;
        this.iconImage = iconImage;
        this.headerBinding = headerBinding;
        this.includedView = includedView;
        this.footerBinding = footerBinding;
        this.valrevanCard = valrevanCard;
        this.summaryLayout = summaryLayout;
        this.divider = divider;
        this.bodyLayout = bodyLayout;
        this.sectionLayout1 = sectionLayout1;
        this.sectionLayout2 = sectionLayout2;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
        this.switchControl = switchControl;
        this.label5 = label5;
        this.label6 = label6;
        this.label7 = label7;
        this.label8 = label8;
        this.label9 = label9;
        this.label10 = label10;
        this.label11 = label11;
    }

    /**
     * Returns the top-level view of the bound layout. This is the view to hand to setContentView
     * or to add to a container.
     */
    @androidx.annotation.NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Convenience form for a detached layout: no parent, and nothing attached. The returned root
     * has no layout params taken from a parent.
     */
    @androidx.annotation.NonNull
    public static CardScreenBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the card layout and then binds it. Passing a parent lets the inflater build the
     * root's layout params from that parent even when the root is not attached.
     */
    @androidx.annotation.NonNull
    public static CardScreenBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. This makes inflate return the layout's own root
        // rather than the parent, which is the view bind must receive. Attaching is then done
        // separately below.
        View root = inflater.inflate(DrawableIds.cardScreen, parent, false);
        // Precondition: if attachToParent is true, parent must be non-null, because addView is
        // called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // Any missing child view makes bind throw, so inflate throws too.
        return bind(root);
    }

    /**
     * Works on a view tree that was already inflated, such as one from a fragment or an adapter.
     * The root itself must be a ConstraintLayout, because the constructor call casts it. Lookups
     * run top to bottom and stop at the first missing id, so only that one is reported even if
     * later ones are missing too.
     */
    @androidx.annotation.NonNull
    public static CardScreenBinding bind(@androidx.annotation.NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be reported by name
        int id;
        // Every break leaves this block and skips the return, falling through to the error code
        // after it. Normal completion never reaches that code, because the block ends by
        // returning.
        missingViewId: {
        id = ViewIds.alert;
        // The cast assumes the view found under this id is an MqAlert. A view of a different type
        // with the same id would fail with ClassCastException, not with the missing-view message.
        // The same holds for each cast below.
        MqAlert alertMessage = (MqAlert) ViewFinder.findView(rootView, id);
        if (alertMessage == null) {
            break missingViewId;
        }
        id = ViewIds.simpleToolbar;
        SimpleToolBar toolbar = (SimpleToolBar) ViewFinder.findView(rootView, id);
        if (toolbar == null) {
            break missingViewId;
        }
        id = ViewIds.primaryButton;
        MqButton primaryButton = (MqButton) ViewFinder.findView(rootView, id);
        if (primaryButton == null) {
            break missingViewId;
        }
        id = ViewIds.secondaryButton;
        MqButton secondaryButton = (MqButton) ViewFinder.findView(rootView, id);
        if (secondaryButton == null) {
            break missingViewId;
        }
        id = ViewIds.buttonBarrier;
        Barrier buttonBarrier = (Barrier) ViewFinder.findView(rootView, id);
        if (buttonBarrier == null) {
            break missingViewId;
        }
        id = ViewIds.cardCompose;
        ComposeView composeView = (ComposeView) ViewFinder.findView(rootView, id);
        if (composeView == null) {
            break missingViewId;
        }
        id = ViewIds.content;
        ConstraintLayout contentLayout = (ConstraintLayout) ViewFinder.findView(rootView, id);
        if (contentLayout == null) {
            break missingViewId;
        }
        id = ViewIds.customCard;
        CustomRoundCardView customCard = (CustomRoundCardView) ViewFinder.findView(rootView, id);
        if (customCard == null) {
            break missingViewId;
        }
        id = ViewIds.macAlertCard;
        MacAlertCard alertCard = (MacAlertCard) ViewFinder.findView(rootView, id);
        if (alertCard == null) {
            break missingViewId;
        }
        id = ViewIds.spinner;
        MqSpinner spinner = (MqSpinner) ViewFinder.findView(rootView, id);
        if (spinner == null) {
            break missingViewId;
        }
        id = ViewIds.errorStatus;
        MBErrorStatusView statusView = (MBErrorStatusView) ViewFinder.findView(rootView, id);
        if (statusView == null) {
            break missingViewId;
        }
        id = ViewIds.colorImage1;
        ColorFilterImageView colorImage1 = (ColorFilterImageView) ViewFinder.findView(rootView, id);
        if (colorImage1 == null) {
            break missingViewId;
        }
        id = ViewIds.colorImage2;
        ColorFilterImageView colorImage2 = (ColorFilterImageView) ViewFinder.findView(rootView, id);
        if (colorImage2 == null) {
            break missingViewId;
        }
        id = ViewIds.colorImage3;
        ColorFilterImageView colorImage3 = (ColorFilterImageView) ViewFinder.findView(rootView, id);
        if (colorImage3 == null) {
            break missingViewId;
        }
        id = ViewIds.colorImage4;
        ColorFilterImageView colorImage4 = (ColorFilterImageView) ViewFinder.findView(rootView, id);
        if (colorImage4 == null) {
            break missingViewId;
        }
        id = ViewIds.colorImage5;
        ColorFilterImageView colorImage5 = (ColorFilterImageView) ViewFinder.findView(rootView, id);
        if (colorImage5 == null) {
            break missingViewId;
        }
        id = ViewIds.dashboardImage;
        DashboardBehaviorImageView dashboardImage = (DashboardBehaviorImageView) ViewFinder.findView(rootView, id);
        if (dashboardImage == null) {
            break missingViewId;
        }
        id = ViewIds.iconImage;
        ImageView iconImage = (ImageView) ViewFinder.findView(rootView, id);
        if (iconImage == null) {
            break missingViewId;
        }
        // The header is first found as an untyped view. Only a non-null result is passed on to
        // IncludedHeaderBinding.bind.
        id = ViewIds.header;
        View headerView = ViewFinder.findView(rootView, id);
        if (headerView == null) {
            break missingViewId;
        }
        // id is not updated before this call, so the header's own inner lookups are not tracked by
        // this method's id variable.
        IncludedHeaderBinding headerBinding = IncludedHeaderBinding.bind(headerView);
        id = ViewIds.divider;
        // Stored as includedView. This id is also used by the toolbar and form bindings, where it
        // fills their divider fields.
        View includedView = ViewFinder.findView(rootView, id);
        if (includedView == null) {
            break missingViewId;
        }
        id = ViewIds.footer;
        View footerView = ViewFinder.findView(rootView, id);
        if (footerView == null) {
            break missingViewId;
        }
        // Wraps the footer view in the same way the header is wrapped, before the lookups continue
        // with the valrevan card.
        ContentBinding footerBinding = ContentBinding.bind(footerView);
        id = ViewIds.valrevanCard;
        ValrevanCardView valrevanCard = (ValrevanCardView) ViewFinder.findView(rootView, id);
        if (valrevanCard == null) {
            break missingViewId;
        }
        id = ViewIds.summaryLayout;
        ConstraintLayout summaryLayout = (ConstraintLayout) ViewFinder.findView(rootView, id);
        if (summaryLayout == null) {
            break missingViewId;
        }
        id = ViewIds.summaryDivider;
        View divider = ViewFinder.findView(rootView, id);
        if (divider == null) {
            break missingViewId;
        }
        id = ViewIds.bodyLayout;
        ConstraintLayout bodyLayout = (ConstraintLayout) ViewFinder.findView(rootView, id);
        if (bodyLayout == null) {
            break missingViewId;
        }
        id = ViewIds.sectionLayout1;
        ConstraintLayout sectionLayout1 = (ConstraintLayout) ViewFinder.findView(rootView, id);
        if (sectionLayout1 == null) {
            break missingViewId;
        }
        id = ViewIds.sectionLayout2;
        ConstraintLayout sectionLayout2 = (ConstraintLayout) ViewFinder.findView(rootView, id);
        if (sectionLayout2 == null) {
            break missingViewId;
        }
        id = ViewIds.cardLabel1;
        RobotoTextView label1 = (RobotoTextView) ViewFinder.findView(rootView, id);
        if (label1 == null) {
            break missingViewId;
        }
        id = ViewIds.cardLabel2;
        RobotoTextView label2 = (RobotoTextView) ViewFinder.findView(rootView, id);
        if (label2 == null) {
            break missingViewId;
        }
        id = ViewIds.cardLabel3;
        RobotoTextView label3 = (RobotoTextView) ViewFinder.findView(rootView, id);
        if (label3 == null) {
            break missingViewId;
        }
        id = ViewIds.cardLabel4;
        RobotoTextView label4 = (RobotoTextView) ViewFinder.findView(rootView, id);
        if (label4 == null) {
            break missingViewId;
        }
        id = ViewIds.switchControl;
        SwitchMaterial switchControl = (SwitchMaterial) ViewFinder.findView(rootView, id);
        if (switchControl == null) {
            break missingViewId;
        }
        id = ViewIds.cardLabel5;
        RobotoTextView label5 = (RobotoTextView) ViewFinder.findView(rootView, id);
        if (label5 == null) {
            break missingViewId;
        }
        id = ViewIds.cardLabel6;
        RobotoTextView label6 = (RobotoTextView) ViewFinder.findView(rootView, id);
        if (label6 == null) {
            break missingViewId;
        }
        id = ViewIds.cardLabel7;
        RobotoTextView label7 = (RobotoTextView) ViewFinder.findView(rootView, id);
        if (label7 == null) {
            break missingViewId;
        }
        id = ViewIds.cardLabel8;
        RobotoTextView label8 = (RobotoTextView) ViewFinder.findView(rootView, id);
        if (label8 == null) {
            break missingViewId;
        }
        id = ViewIds.cardLabel9;
        RobotoTextView label9 = (RobotoTextView) ViewFinder.findView(rootView, id);
        if (label9 == null) {
            break missingViewId;
        }
        id = ViewIds.cardLabel10;
        RobotoTextView label10 = (RobotoTextView) ViewFinder.findView(rootView, id);
        if (label10 == null) {
            break missingViewId;
        }
        id = ViewIds.cardLabel11;
        RobotoTextView label11 = (RobotoTextView) ViewFinder.findView(rootView, id);
        if (label11 == null) {
            break missingViewId;
        }
        // Reached only when all lookups succeeded. The rootView cast here is the point where a
        // root that is not a ConstraintLayout fails.
        return new CardScreenBinding((ConstraintLayout) rootView, alertMessage, toolbar,
                primaryButton, secondaryButton, buttonBarrier, composeView, contentLayout, customCard, alertCard, spinner, statusView, colorImage1, colorImage2, colorImage3, colorImage4, colorImage5, dashboardImage, iconImage, headerBinding, includedView, footerBinding, valrevanCard, summaryLayout, divider, bodyLayout, sectionLayout1, sectionLayout2, label1, label2, label3, label4, switchControl, label5, label6, label7, label8, label9, label10, label11);
        }
        // id still holds the lookup that failed. For example, if the spinner is absent, id equals
        // ViewIds.spinner and getResourceName returns its full name in the form
        // package:type/entry. An id unknown to the resources makes getResourceName throw
        // Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as a NullPointerException whose message ends with the resolved resource name, so
        // a crash log shows which view is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
