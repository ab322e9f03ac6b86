/*
 * Binds a scrollable form layout, inflated from LayoutIds.m1, to twenty typed child views plus its
 * ScrollView root. The children are an alert card, a button, two images, two input fields, five
 * sections, a footer with a floating button, a spacer, two switches and four labels. inflate
 * creates the tree and delegates to bind. bind finds each child by id in a fixed order and throws
 * on the first one absent, so a returned binding has every field set. Several ids it resolves,
 * such as ViewIds.q, L2, s8 and t8, are the same constants FormWithAlertBinding resolves.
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

import app.resources5.LayoutIds;
import app.resources5.ViewIds;

import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.widget.MacAlertCard;
import au.com.valrevan.widget.PayeeFloatingActionButton;

import com.google.android.material.switchmaterial.SwitchMaterial;

import mqui.customview.MqButton;
import mqui.customview.MqInputTextField;

import viewbinding.ViewFinder;

public final class PayeeFormBinding {

    /**
     * Held as ScrollView because bind casts the root to that type; it is exposed through getRoot.
     */
    private final ScrollView rootView;

    public final MacAlertCard alertCard;

    public final MqButton actionButton;

    public final ImageView imageFirst;

    public final ImageView imageSecond;

    public final MqInputTextField amountInput;

    public final MqInputTextField descriptionInput;

    public final LinearLayout section1;

    public final LinearLayout section2;

    public final LinearLayout section3;

    public final LinearLayout section4;

    public final LinearLayout section5;

    public final RelativeLayout footer;

    public final PayeeFloatingActionButton payeeButton;

    public final Space spacer;

    public final SwitchMaterial switchFirst;

    public final SwitchMaterial switchSecond;

    public final RobotoTextView labelFirst;

    public final RobotoTextView labelSecond;

    public final RobotoTextView labelThird;

    public final RobotoTextView labelFourth;

    /**
     * Reached only from bind once all twenty lookups have succeeded, so none of these arguments is
     * null.
     */
    private PayeeFormBinding(
            ScrollView rootView,
            MacAlertCard alertCard,
            MqButton actionButton,
            ImageView imageFirst,
            ImageView imageSecond,
            MqInputTextField amountInput,
            MqInputTextField descriptionInput,
            LinearLayout section1,
            LinearLayout section2,
            LinearLayout section3,
            LinearLayout section4,
            LinearLayout section5,
            RelativeLayout footer,
            PayeeFloatingActionButton payeeButton,
            Space spacer,
            SwitchMaterial switchFirst,
            SwitchMaterial switchSecond,
            RobotoTextView labelFirst,
            RobotoTextView labelSecond,
            RobotoTextView labelThird,
            RobotoTextView labelFourth
    ) {
        this.rootView = rootView;
        this.alertCard = alertCard;
        this.actionButton = actionButton;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.amountInput = amountInput;
        this.descriptionInput = descriptionInput;
        this.section1 = section1;
        this.section2 = section2;
        this.section3 = section3;
        this.section4 = section4;
        this.section5 = section5;
        this.footer = footer;
        this.payeeButton = payeeButton;
        this.spacer = spacer;
        this.switchFirst = switchFirst;
        this.switchSecond = switchSecond;
        this.labelFirst = labelFirst;
        this.labelSecond = labelSecond;
        this.labelThird = labelThird;
        this.labelFourth = labelFourth;
    }

    /**
     * Returns the same root view that was given to bind. For inflate, that is the inflated layout
     * rather than parent.
     */
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflation passes false for attaching so the returned view is the layout root, and the manual
     * addView attaches it when asked. With attachToParent true, a null parent fails with
     * NullPointerException at addView.
     */
    public static PayeeFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.m1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // If bind throws, a tree attached just above stays attached to parent.
        return bind(root);
    }

    public static PayeeFormBinding bind(View rootView) {
        int id;
        MacAlertCard alertCard;
        MqButton actionButton;
        ImageView imageFirst;
        ImageView imageSecond;
        MqInputTextField amountInput;
        MqInputTextField descriptionInput;
        LinearLayout section1;
        LinearLayout section2;
        LinearLayout section3;
        LinearLayout section4;
        LinearLayout section5;
        RelativeLayout footer;
        PayeeFloatingActionButton payeeButton;
        Space spacer;
        SwitchMaterial switchFirst;
        SwitchMaterial switchSecond;
        RobotoTextView labelFirst;
        RobotoTextView labelSecond;
        RobotoTextView labelThird;
        RobotoTextView labelFourth;

        // Failure exit: every null lookup breaks out of this block, skipping the return and
        // reaching the throw, with id still naming the view that failed.
        missingId:
        {
            id = ViewIds.q;
            // The cast happens before the null test, so a matching id on a view of another type
            // raises ClassCastException.
            alertCard = (MacAlertCard) ViewFinder.findChildViewById(rootView, id);
            if (alertCard == null) {
                break missingId;
            }

            id = ViewIds.L2;
            actionButton = (MqButton) ViewFinder.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ViewIds.Z3;
            imageFirst = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (imageFirst == null) {
                break missingId;
            }

            id = ViewIds.A5;
            imageSecond = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (imageSecond == null) {
                break missingId;
            }

            id = ViewIds.N5;
            amountInput = (MqInputTextField) ViewFinder.findChildViewById(rootView, id);
            if (amountInput == null) {
                break missingId;
            }

            id = ViewIds.O5;
            descriptionInput = (MqInputTextField) ViewFinder.findChildViewById(rootView, id);
            if (descriptionInput == null) {
                break missingId;
            }

            id = ViewIds.F6;
            section1 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (section1 == null) {
                break missingId;
            }

            id = ViewIds.S6;
            section2 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (section2 == null) {
                break missingId;
            }

            id = ViewIds.T6;
            section3 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (section3 == null) {
                break missingId;
            }

            id = ViewIds.a7;
            section4 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (section4 == null) {
                break missingId;
            }

            id = ViewIds.n7;
            section5 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (section5 == null) {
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
            switchFirst = (SwitchMaterial) ViewFinder.findChildViewById(rootView, id);
            if (switchFirst == null) {
                break missingId;
            }

            id = ViewIds.pb;
            switchSecond = (SwitchMaterial) ViewFinder.findChildViewById(rootView, id);
            if (switchSecond == null) {
                break missingId;
            }

            id = ViewIds.Ue;
            labelFirst = (RobotoTextView) ViewFinder.findChildViewById(rootView, id);
            if (labelFirst == null) {
                break missingId;
            }

            id = ViewIds.Ve;
            labelSecond = (RobotoTextView) ViewFinder.findChildViewById(rootView, id);
            if (labelSecond == null) {
                break missingId;
            }

            id = ViewIds.We;
            labelThird = (RobotoTextView) ViewFinder.findChildViewById(rootView, id);
            if (labelThird == null) {
                break missingId;
            }

            id = ViewIds.Ze;
            labelFourth = (RobotoTextView) ViewFinder.findChildViewById(rootView, id);
            if (labelFourth == null) {
                break missingId;
            }

            // The root cast to ScrollView comes last, so a root of another type is detected only
            // after all child lookups pass.
            return new PayeeFormBinding(
                    (ScrollView) rootView,
                    alertCard,
                    actionButton,
                    imageFirst,
                    imageSecond,
                    amountInput,
                    descriptionInput,
                    section1,
                    section2,
                    section3,
                    section4,
                    section5,
                    footer,
                    payeeButton,
                    spacer,
                    switchFirst,
                    switchSecond,
                    labelFirst,
                    labelSecond,
                    labelThird,
                    labelFourth
            );
        }
        // Worked case: if the tenth lookup fails, id holds ViewIds.a7, and the message is the
        // prefix followed by that id's resource name. Lookups after the failing one are never
        // attempted.
        String resourceName;
        resourceName = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers get either a fully bound object or an
        // exception.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
