/*
 * Wraps a LinearLayout-rooted layout holding two RobotoTextViews, five MBEditView fields and a
 * ConstraintLayout. inflate produces the tree, and bind resolves the eight children in sequence
 * before the private constructor stores them.
 */
package app.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.Ids;
import app.resources.Layouts;
import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.widget.MBEditView;
import viewbinding.ViewFinder;

/**
 * View references for an inflated layout, looked up by ID.
 */
public final class PaymentFormBinding {

    /**
     * Set from the view found under Ids.container.
     */
    public final ConstraintLayout layoutManuallyEnteredAddress;
    /**
     * The five edit fields map in bind order: editSearchedAddress to Ids.firstField, editAddress
     * to Ids.secondField, editSuburb to Ids.thirdField, editPostcode to Ids.fourthField and
     * editState to Ids.fifthField.
     */
    public final MBEditView editState;
    public final MBEditView editSearchedAddress;
    public final MBEditView editPostcode;
    public final MBEditView editAddress;
    /**
     * btnAddressSearch is the view under Ids.subtitleText, and btnManuallyEnterAddress is the one
     * under Ids.titleText.
     */
    public final RobotoTextView btnAddressSearch;
    public final RobotoTextView btnManuallyEnterAddress;
    public final MBEditView editSuburb;
    private final LinearLayout rootView;

    private PaymentFormBinding(
        LinearLayout linearLayout, RobotoTextView robotoTextView,
        RobotoTextView robotoTextView2, MBEditView mBEditView,
        MBEditView mBEditView2, MBEditView mBEditView3,
        MBEditView mBEditView4, MBEditView mBEditView5,
        ConstraintLayout constraintLayout
    ) {
        this.rootView = linearLayout;
        this.btnManuallyEnterAddress = robotoTextView;
        this.btnAddressSearch = robotoTextView2;
        this.editSearchedAddress = mBEditView;
        this.editAddress = mBEditView2;
        this.editSuburb = mBEditView3;
        this.editPostcode = mBEditView4;
        this.editState = mBEditView5;
        this.layoutManuallyEnteredAddress = constraintLayout;
    }

    /**
     * Resolves the eight children in order, with i carrying the ID last tried. For example, if the
     * first five lookups succeed and nothing exists under Ids.fourthField, the exception names
     * fourthField.
     */
    public static PaymentFormBinding bind(View view) {
        int i = Ids.titleText;
        RobotoTextView robotoTextView = (RobotoTextView) ViewFinder.findChildViewById(view, i);
        if (robotoTextView != null) {
            i = Ids.subtitleText;
            RobotoTextView robotoTextView2 = (RobotoTextView) ViewFinder.findChildViewById(view, i);
            if (robotoTextView2 != null) {
                i = Ids.firstField;
                MBEditView mBEditView = (MBEditView) ViewFinder.findChildViewById(view, i);
                if (mBEditView != null) {
                    i = Ids.secondField;
                    MBEditView mBEditView2 = (MBEditView) ViewFinder.findChildViewById(view, i);
                    if (mBEditView2 != null) {
                        i = Ids.thirdField;
                        MBEditView mBEditView3 = (MBEditView) ViewFinder.findChildViewById(view, i);
                        if (mBEditView3 != null) {
                            i = Ids.fourthField;
                            MBEditView mBEditView4 = (MBEditView) ViewFinder.findChildViewById(view, i);
                            if (mBEditView4 != null) {
                                i = Ids.fifthField;
                                MBEditView mBEditView5 = (MBEditView) ViewFinder.findChildViewById(view, i);
                                if (mBEditView5 != null) {
                                    i = Ids.container;
                                    ConstraintLayout constraintLayout = (ConstraintLayout) ViewFinder.findChildViewById(view, i);
                                    if (constraintLayout != null) {
                                        // The root must be a LinearLayout; otherwise this cast
                                        // throws ClassCastException.
                                        return new PaymentFormBinding((LinearLayout) view, robotoTextView,
                                            robotoTextView2, mBEditView, mBEditView2, mBEditView3, mBEditView4, mBEditView5, constraintLayout);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * A caller with no parent passes null and false; a true z with a null viewGroup fails at
     * addView.
     */
    public static PaymentFormBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(Layouts.paymentForm, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
