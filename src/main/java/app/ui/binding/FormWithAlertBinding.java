/*
 * Binds a scrollable form layout to typed fields for its twenty-one children: an alert card and
 * alert, a button, a text input and its layout, a divider, an image, four input fields, three
 * sections, a footer with a floating button, a spacer, two switches and two labels. inflate builds
 * the view tree from LayoutIds.n1, optionally attaches it to a parent, and hands the root to bind.
 * bind resolves every child by id in a fixed order and fails on the first one that is absent. The
 * result exposes the children as public final fields and the ScrollView root through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Space;

import au.com.valrevan.SmartDividerView;
import au.com.valrevan.SmartTextInputLayout;
import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.view.styledtextview.TextInputRobotoEditText;
import au.com.valrevan.widget.MacAlertCard;
import au.com.valrevan.widget.PayeeFloatingActionButton;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;

import com.google.android.material.switchmaterial.SwitchMaterial;

import mqui.customview.MqButton;
import mqui.customview.MqInputTextField;
import mqui.unapproved.customview.MqAlert;

import viewbinding.ViewFinder;

public final class FormWithAlertBinding {

    /**
     * Typed as ScrollView because bind casts the root to that type; getRoot returns this same
     * object.
     */
    private final ScrollView rootView;

    public final MacAlertCard alertCard;

    public final MqAlert alert;

    public final MqButton actionButton;

    public final SmartTextInputLayout inputLayout;

    public final TextInputRobotoEditText inputText;

    public final SmartDividerView divider;

    public final ImageView iconImage;

    public final MqInputTextField fieldOne;

    public final MqInputTextField fieldTwo;

    public final MqInputTextField fieldThree;

    public final MqInputTextField fieldFour;

    public final LinearLayout sectionOne;

    public final LinearLayout sectionTwo;

    public final LinearLayout sectionThree;

    public final RelativeLayout footer;

    public final PayeeFloatingActionButton payeeButton;

    public final Space spacer;

    public final SwitchMaterial switchOne;

    public final SwitchMaterial switchTwo;

    public final RobotoTextView labelOne;

    public final RobotoTextView labelTwo;

    /**
     * Only bind calls this, and only after every lookup succeeded, so no field of a constructed
     * binding is null.
     */
    private FormWithAlertBinding(
            ScrollView rootView,
            MacAlertCard alertCard,
            MqAlert alert,
            MqButton actionButton,
            SmartTextInputLayout inputLayout,
            TextInputRobotoEditText inputText,
            SmartDividerView divider,
            ImageView iconImage,
            MqInputTextField fieldOne,
            MqInputTextField fieldTwo,
            MqInputTextField fieldThree,
            MqInputTextField fieldFour,
            LinearLayout sectionOne,
            LinearLayout sectionTwo,
            LinearLayout sectionThree,
            RelativeLayout footer,
            PayeeFloatingActionButton payeeButton,
            Space spacer,
            SwitchMaterial switchOne,
            SwitchMaterial switchTwo,
            RobotoTextView labelOne,
            RobotoTextView labelTwo
    ) {
        this.rootView = rootView;
        this.alertCard = alertCard;
        this.alert = alert;
        this.actionButton = actionButton;
        this.inputLayout = inputLayout;
        this.inputText = inputText;
        this.divider = divider;
        this.iconImage = iconImage;
        this.fieldOne = fieldOne;
        this.fieldTwo = fieldTwo;
        this.fieldThree = fieldThree;
        this.fieldFour = fieldFour;
        this.sectionOne = sectionOne;
        this.sectionTwo = sectionTwo;
        this.sectionThree = sectionThree;
        this.footer = footer;
        this.payeeButton = payeeButton;
        this.spacer = spacer;
        this.switchOne = switchOne;
        this.switchTwo = switchTwo;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
    }

    /**
     * Returns the view that was passed to bind. For a binding made by inflate, this is the
     * inflated layout root, whether or not it was attached.
     */
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * The layout is inflated with attach set to false and then added by hand, so root stays the
     * inflated layout itself. LayoutInflater.inflate with true would return parent instead, and
     * bind would then search the wrong root. Passing parent still lets the inflater build layout
     * params suited to it.
     */
    public static FormWithAlertBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.n1, parent, false);
        // When attachToParent is true, parent must be non-null or addView throws
        // NullPointerException. With false, parent may be null.
        if (attachToParent) {
            parent.addView(root);
        }
        // Any missing child makes bind throw after inflation, so the tree may already be attached
        // to parent when the exception surfaces.
        return bind(root);
    }

    public static FormWithAlertBinding bind(View rootView) {
        int id;
        MacAlertCard alertCard;
        MqAlert alert;
        MqButton actionButton;
        SmartTextInputLayout inputLayout;
        TextInputRobotoEditText inputText;
        SmartDividerView divider;
        ImageView iconImage;
        MqInputTextField fieldOne;
        MqInputTextField fieldTwo;
        MqInputTextField fieldThree;
        MqInputTextField fieldFour;
        LinearLayout sectionOne;
        LinearLayout sectionTwo;
        LinearLayout sectionThree;
        RelativeLayout footer;
        PayeeFloatingActionButton payeeButton;
        Space spacer;
        SwitchMaterial switchOne;
        SwitchMaterial switchTwo;
        RobotoTextView labelOne;
        RobotoTextView labelTwo;

        // Each failed lookup breaks out of this labeled block, skips the return and lands on the
        // throw, which reports the current id. Only the first absent view, in the order listed
        // below, is named.
        missingId:
        {
            id = ViewIds.q;
            // The cast precedes the null check. A view found under this id with the wrong type
            // raises ClassCastException, not the missing-view exception.
            alertCard = (MacAlertCard) ViewFinder.findChildViewById(rootView, id);
            if (alertCard == null) {
                break missingId;
            }

            id = ViewIds.r;
            alert = (MqAlert) ViewFinder.findChildViewById(rootView, id);
            if (alert == null) {
                break missingId;
            }

            id = ViewIds.L2;
            actionButton = (MqButton) ViewFinder.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ViewIds.n3;
            // inputLayout and inputText are looked up separately from the root; bind does not
            // check how they relate to each other in the tree.
            inputLayout = (SmartTextInputLayout) ViewFinder.findChildViewById(rootView, id);
            if (inputLayout == null) {
                break missingId;
            }

            id = ViewIds.s3;
            inputText = (TextInputRobotoEditText) ViewFinder.findChildViewById(rootView, id);
            if (inputText == null) {
                break missingId;
            }

            id = ViewIds.t3;
            divider = (SmartDividerView) ViewFinder.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ViewIds.Z3;
            iconImage = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = ViewIds.G5;
            fieldOne = (MqInputTextField) ViewFinder.findChildViewById(rootView, id);
            if (fieldOne == null) {
                break missingId;
            }

            id = ViewIds.H5;
            fieldTwo = (MqInputTextField) ViewFinder.findChildViewById(rootView, id);
            if (fieldTwo == null) {
                break missingId;
            }

            id = ViewIds.I5;
            fieldThree = (MqInputTextField) ViewFinder.findChildViewById(rootView, id);
            if (fieldThree == null) {
                break missingId;
            }

            id = ViewIds.J5;
            fieldFour = (MqInputTextField) ViewFinder.findChildViewById(rootView, id);
            if (fieldFour == null) {
                break missingId;
            }

            id = ViewIds.F6;
            sectionOne = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (sectionOne == null) {
                break missingId;
            }

            id = ViewIds.U6;
            sectionTwo = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (sectionTwo == null) {
                break missingId;
            }

            id = ViewIds.a7;
            sectionThree = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (sectionThree == null) {
                break missingId;
            }

            id = ViewIds.s8;
            footer = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            id = ViewIds.t8;
            payeeButton = (PayeeFloatingActionButton) ViewFinder.findChildViewById(rootView, id);
            if (payeeButton == null) {
                break missingId;
            }

            id = ViewIds.Sa;
            spacer = (Space) ViewFinder.findChildViewById(rootView, id);
            if (spacer == null) {
                break missingId;
            }

            id = ViewIds.ob;
            switchOne = (SwitchMaterial) ViewFinder.findChildViewById(rootView, id);
            if (switchOne == null) {
                break missingId;
            }

            id = ViewIds.pb;
            switchTwo = (SwitchMaterial) ViewFinder.findChildViewById(rootView, id);
            if (switchTwo == null) {
                break missingId;
            }

            id = ViewIds.Rd;
            labelOne = (RobotoTextView) ViewFinder.findChildViewById(rootView, id);
            if (labelOne == null) {
                break missingId;
            }

            id = ViewIds.Ye;
            labelTwo = (RobotoTextView) ViewFinder.findChildViewById(rootView, id);
            if (labelTwo == null) {
                break missingId;
            }

            // The root is cast to ScrollView only here. A differently typed root throws
            // ClassCastException after all child lookups have already succeeded.
            return new FormWithAlertBinding(
                    (ScrollView) rootView,
                    alertCard,
                    alert,
                    actionButton,
                    inputLayout,
                    inputText,
                    divider,
                    iconImage,
                    fieldOne,
                    fieldTwo,
                    fieldThree,
                    fieldFour,
                    sectionOne,
                    sectionTwo,
                    sectionThree,
                    footer,
                    payeeButton,
                    spacer,
                    switchOne,
                    switchTwo,
                    labelOne,
                    labelTwo
            );
        }
        // Reachable only via break, with id still holding the failed lookup's id. For example, if
        // the alert is absent, id equals ViewIds.r and the message ends with that id's resource
        // name.
        String resourceName;
        resourceName = rootView.getResources().getResourceName(id);
        // Throwing keeps bind from returning null or a partly filled binding. Callers that can
        // tolerate an absent view must catch this exception.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
