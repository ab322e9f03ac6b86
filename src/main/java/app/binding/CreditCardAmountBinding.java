/*
 * Gives typed access to a credit-card amount layout under a ConstraintLayout root: two alert
 * views, an amount slider, an amount input, text labels, a Barrier and plain divider and spacer
 * views. inflate creates the layout and passes its root to bind, and bind can also be called
 * directly on an inflated root. bind resolves fourteen children by id in a fixed order and builds
 * the binding only if none is null. Otherwise it throws naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import au.com.valrevan.widget.AmountEditText;
import au.com.valrevan.widget.CreditCardAmountSliderView;

import app.constants4.CodesC;
import app.constants4.CodesD;

import mqui.unapproved.customview.MqAlert;

/**
 * Every field is final and assigned only by the private constructor, which only bind calls.
 */
public final class CreditCardAmountBinding {
    private final ConstraintLayout rootView;
    /**
     * alertView and secondAlertView share the MqAlert type but come from separate ids, amountAlert
     * and amountSecondAlert.
     */
    public final MqAlert alertView;
    public final CreditCardAmountSliderView sliderView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final MqAlert secondAlertView;
    public final ConstraintLayout contentLayout;
    /**
     * dividerView, separatorView, footerView and spacerView are typed only as View, so callers
     * must cast to use any subtype methods.
     */
    public final View dividerView;
    public final AmountEditText amountInput;
    public final View separatorView;
    /**
     * The Barrier is a ConstraintLayout helper, but it is required like the visible views, so
     * removing it from the layout makes bind throw.
     */
    public final Barrier barrier;
    public final View footerView;
    public final View spacerView;
    public final TextView descriptionView;
    public final TextView footnoteView;

    /**
     * Called only from bind, after all fourteen lookups returned non-null.
     */
    private CreditCardAmountBinding(ConstraintLayout rootView, MqAlert alertView,
            CreditCardAmountSliderView sliderView, TextView titleView, TextView subtitleView,
            MqAlert secondAlertView, ConstraintLayout contentLayout, View dividerView,
            AmountEditText amountInput, View separatorView, Barrier barrier, View footerView,
            View spacerView, TextView descriptionView, TextView footnoteView) {
        this.rootView = rootView;
        this.alertView = alertView;
        this.sliderView = sliderView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.secondAlertView = secondAlertView;
        this.contentLayout = contentLayout;
        this.dividerView = dividerView;
        this.amountInput = amountInput;
        this.separatorView = separatorView;
        this.barrier = barrier;
        this.footerView = footerView;
        this.spacerView = spacerView;
        this.descriptionView = descriptionView;
        this.footnoteView = footnoteView;
    }

    public ConstraintLayout getRootView() {
        return rootView;
    }

    /**
     * Lookups run in field order and are nested so the first null goes straight to the throw. The
     * view passed in must be the layout root, because the search covers only its descendants.
     */
    public static CreditCardAmountBinding bind(View view) {
        // i tracks the id under test. For example, if amountAlert, amountSlider and amountTitle
        // resolve but amountSubtitle does not, i is CodesC.amountSubtitle when the exception is
        // built.
        int i = CodesC.amountAlert;
        MqAlert alertView = ViewBindings.findChildViewById(view, i);
        if (alertView != null) {
            i = CodesC.amountSlider;
            CreditCardAmountSliderView sliderView = ViewBindings.findChildViewById(view, i);
            if (sliderView != null) {
                i = CodesC.amountTitle;
                TextView titleView = ViewBindings.findChildViewById(view, i);
                if (titleView != null) {
                    i = CodesC.amountSubtitle;
                    TextView subtitleView = ViewBindings.findChildViewById(view, i);
                    if (subtitleView != null) {
                        i = CodesC.amountSecondAlert;
                        MqAlert secondAlertView = ViewBindings.findChildViewById(view, i);
                        if (secondAlertView != null) {
                            i = CodesC.amountContent;
                            // Found beneath the root, so this ConstraintLayout is a nested one,
                            // separate from the rootView field.
                            ConstraintLayout contentLayout = ViewBindings.findChildViewById(view, i);
                            if (contentLayout != null) {
                                i = CodesC.amountDivider;
                                View dividerView = ViewBindings.findChildViewById(view, i);
                                if (dividerView != null) {
                                    i = CodesC.amountInput;
                                    AmountEditText amountInput = ViewBindings.findChildViewById(view, i);
                                    if (amountInput != null) {
                                        i = CodesC.amountSeparator;
                                        View separatorView = ViewBindings.findChildViewById(view, i);
                                        if (separatorView != null) {
                                            i = CodesC.amountBarrier;
                                            Barrier barrier = ViewBindings.findChildViewById(view, i);
                                            if (barrier != null) {
                                                i = CodesC.amountFooter;
                                                View footerView = ViewBindings.findChildViewById(view, i);
                                                if (footerView != null) {
                                                    i = CodesC.amountSpacer;
                                                    View spacerView = ViewBindings.findChildViewById(view, i);
                                                    if (spacerView != null) {
                                                        i = CodesC.amountDescription;
                                                        TextView descriptionView = ViewBindings.findChildViewById(view, i);
                                                        if (descriptionView != null) {
                                                            i = CodesC.amountFootnote;
                                                            TextView footnoteView = ViewBindings.findChildViewById(view, i);
                                                            if (footnoteView != null) {
                                                                // The root cast throws ClassCastException unless the
                                                                // layout's top element is a ConstraintLayout.
                                                                return new CreditCardAmountBinding((ConstraintLayout) view,
                                                                        alertView, sliderView, titleView, subtitleView,
                                                                        secondAlertView, contentLayout, dividerView,
                                                                        amountInput, separatorView, barrier, footerView,
                                                                        spacerView, descriptionView, footnoteView);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only the first missing id is reported; the message shows its resource name, taken from
        // the view's Resources.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * When attachToParent is true, parent must be non-null because addView is called on it.
     */
    public static CreditCardAmountBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach false keeps inflate returning the layout root instead of the parent, and the
        // parent still supplies layout params for that root.
        View view = inflater.inflate(CodesD.creditCardAmount, parent, false);
        if (attachToParent) {
            // The view is added before bind runs, so a bind failure leaves it attached to the
            // parent.
            parent.addView(view);
        }
        return bind(view);
    }
}
