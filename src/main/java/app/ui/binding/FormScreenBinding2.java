/*
 * Gives typed access to a form screen whose root is a ScrollView holding an alert card, a submit
 * button, a logo, three input fields, layout rows, a floating button, a spacer, two switches and a
 * label. A caller either inflates the layout through inflate, which then calls bind, or passes an
 * already inflated root straight to bind. bind checks the fifteen children one at a time and
 * throws on the first absent one, so a returned binding has every child field set. The root is
 * exposed through getRoot and the children through public final fields.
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

/**
 * Immutable after construction; the private constructor is reached only from bind.
 */
public final class FormScreenBinding2 {

    /**
     * The view passed to bind, cast to ScrollView; it is the view the lookups search under, not
     * one of the looked-up children.
     */
    private final ScrollView root;

    public final MacAlertCard alertCard;

    public final MqButton submitButton;

    public final ImageView logoImage;

    public final MqInputTextField firstInput;

    public final MqInputTextField secondInput;

    public final MqInputTextField thirdInput;

    public final LinearLayout rowOne;

    public final LinearLayout rowTwo;

    public final LinearLayout rowThree;

    public final RelativeLayout relativeRow;

    public final PayeeFloatingActionButton floatingButton;

    public final Space spacer;

    public final SwitchMaterial switchOne;

    public final SwitchMaterial switchTwo;

    public final RobotoTextView label;

    private FormScreenBinding2(ScrollView root, MacAlertCard alertCard, MqButton submitButton, ImageView logoImage, MqInputTextField firstInput, MqInputTextField secondInput, MqInputTextField thirdInput, LinearLayout rowOne, LinearLayout rowTwo, LinearLayout rowThree, RelativeLayout relativeRow, PayeeFloatingActionButton floatingButton, Space spacer, SwitchMaterial switchOne, SwitchMaterial switchTwo, RobotoTextView label) {
        this.root = root;
        this.alertCard = alertCard;
        this.submitButton = submitButton;
        this.logoImage = logoImage;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.thirdInput = thirdInput;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.rowThree = rowThree;
        this.relativeRow = relativeRow;
        this.floatingButton = floatingButton;
        this.spacer = spacer;
        this.switchOne = switchOne;
        this.switchTwo = switchTwo;
        this.label = label;
    }

    /**
     * Returns the same view bind received; for a binding made by inflate, that is the freshly
     * inflated layout root.
     */
    public ScrollView getRoot() {
        return root;
    }

    /**
     * Lookups run in the order the fields are declared, alert card first and label last, and id is
     * reassigned before each one. When a lookup returns null, the chain of break missingId
     * statements exits with id naming that child. For example, if the first three are found and
     * firstInput is null, id is ViewIds.formFirstInput when the message is built. Only after all
     * fifteen succeed is view cast to ScrollView, so a root of another type yields
     * ClassCastException, not the missing-view message.
     */
    public static FormScreenBinding2 bind(View view) {
        int id;
        // Labeled block whose only exits are the return or a break; every break lands on the error
        // path after the block.
        missingId: {
            id = ViewIds.formAlertCard;
            au.com.valrevan.widget.MacAlertCard alertCard = ViewFinder.findViewById(view, id);
            if (alertCard != null) {
                id = ViewIds.formSubmitButton;
                mqui.customview.MqButton submitButton = ViewFinder.findViewById(view, id);
                if (submitButton != null) {
                    id = ViewIds.formLogo;
                    android.widget.ImageView logoImage = ViewFinder.findViewById(view, id);
                    if (logoImage != null) {
                        id = ViewIds.formFirstInput;
                        mqui.customview.MqInputTextField firstInput = ViewFinder.findViewById(view, id);
                        if (firstInput != null) {
                            id = ViewIds.formSecondInput;
                            mqui.customview.MqInputTextField secondInput = ViewFinder.findViewById(view, id);
                            if (secondInput != null) {
                                id = ViewIds.formThirdInput;
                                mqui.customview.MqInputTextField thirdInput = ViewFinder.findViewById(view, id);
                                if (thirdInput != null) {
                                    id = ViewIds.formRowOne;
                                    android.widget.LinearLayout rowOne = ViewFinder.findViewById(view, id);
                                    if (rowOne != null) {
                                        id = ViewIds.formRowTwo;
                                        android.widget.LinearLayout rowTwo = ViewFinder.findViewById(view, id);
                                        if (rowTwo != null) {
                                            id = ViewIds.formRowThree;
                                            android.widget.LinearLayout rowThree = ViewFinder.findViewById(view, id);
                                            if (rowThree != null) {
                                                id = ViewIds.formRelativeRow;
                                                android.widget.RelativeLayout relativeRow = ViewFinder.findViewById(view, id);
                                                if (relativeRow != null) {
                                                    id = ViewIds.formFloatingButton;
                                                    au.com.valrevan.widget.PayeeFloatingActionButton floatingButton = ViewFinder.findViewById(view, id);
                                                    if (floatingButton != null) {
                                                        id = ViewIds.formSpacer;
                                                        android.widget.Space spacer = ViewFinder.findViewById(view, id);
                                                        if (spacer != null) {
                                                            id = ViewIds.formSwitchOne;
                                                            com.google.android.material.switchmaterial.SwitchMaterial switchOne = ViewFinder.findViewById(view, id);
                                                            if (switchOne != null) {
                                                                id = ViewIds.formSwitchTwo;
                                                                com.google.android.material.switchmaterial.SwitchMaterial switchTwo = ViewFinder.findViewById(view, id);
                                                                if (switchTwo != null) {
                                                                    id = ViewIds.formLabel;
                                                                    au.com.valrevan.view.robotto.RobotoTextView label = ViewFinder.findViewById(view, id);
                                                                    if (label != null) {
                                                                        // Argument order must match the constructor's
                                                                        // parameter order. Several parameters share a type
                                                                        // (three MqInputTextField, three LinearLayout, two
                                                                        // SwitchMaterial), so a swapped pair would still
                                                                        // compile and silently bind the wrong view.
                                                                        return new FormScreenBinding2((ScrollView) view, alertCard, submitButton, logoImage, firstInput, secondInput, thirdInput, rowOne, rowTwo, rowThree, relativeRow, floatingButton, spacer, switchOne, switchTwo, label);
                                                                    }
                                                                    break missingId;
                                                                }
                                                                break missingId;
                                                            }
                                                            break missingId;
                                                        }
                                                        break missingId;
                                                    }
                                                    break missingId;
                                                }
                                                break missingId;
                                            }
                                            break missingId;
                                        }
                                        break missingId;
                                    }
                                    break missingId;
                                }
                                break missingId;
                            }
                            break missingId;
                        }
                        break missingId;
                    }
                    break missingId;
                }
                break missingId;
            }
        }
        // Reached only by breaking out of the block; the resource name, not the number, goes into
        // the NullPointerException message so a missing child is readable in logs.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates LayoutIds.formScreen, optionally attaches it to parent, then binds it; bind's
     * missing-view exception propagates unchanged to the caller.
     */
    public static FormScreenBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params for the
        // root from parent without adding it. Attaching is done separately below, so the value
        // bound is always the inflated root rather than parent.
        View root = inflater.inflate(LayoutIds.formScreen, parent, false);
        // When attachToParent is true, parent must be non-null, or the addView call throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
