/*
 * Finds the views of the two-card tooltip layout once and keeps them as public final fields.
 * inflate creates the layout and passes its root to bind. bind looks up each required child in a
 * fixed order. It either builds the binding with all eight views or throws, naming the first id it
 * could not find. After bind returns, callers use the fields and getRoot and nothing is looked up
 * again.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import au.com.valrevan.R;
import mqui.customview.MqButton;

/**
 * Binding for the two-screen payees and billers tooltip (layout tooltip_with_lottie): the two
 * animation cards, the card texts and the two buttons.
 */
public final class TooltipWithLottieBinding {
    /**
     * Private, so callers reach the root only through getRoot, while the child views are public
     * fields.
     */
    private final LinearLayout rootView;
    public final FrameLayout lottieCard1;
    public final FrameLayout lottieCard2;
    public final LottieAnimationView examplePaymentDetails;
    public final LottieAnimationView examplePayeeAndExactAmount;
    public final TextView cardEditButtonTitle;
    public final TextView cardEditMaybeButtonTitle;
    public final Button primaryButton;
    public final MqButton secondaryButton;

    /**
     * Only bind calls this, and only after every lookup has returned non-null, so no field of a
     * built binding holds null.
     */
    private TooltipWithLottieBinding(LinearLayout rootView, FrameLayout lottieCard1, FrameLayout lottieCard2,
            LottieAnimationView examplePaymentDetails, LottieAnimationView examplePayeeAndExactAmount,
            TextView cardEditButtonTitle, TextView cardEditMaybeButtonTitle, Button primaryButton,
            MqButton secondaryButton) {
        this.rootView = rootView;
        this.lottieCard1 = lottieCard1;
        this.lottieCard2 = lottieCard2;
        this.examplePaymentDetails = examplePaymentDetails;
        this.examplePayeeAndExactAmount = examplePayeeAndExactAmount;
        this.cardEditButtonTitle = cardEditButtonTitle;
        this.cardEditMaybeButtonTitle = cardEditMaybeButtonTitle;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * id is reassigned before each lookup, so when a lookup returns null it still holds that
     * view's id for the throw below. For example, if both cards and examplePaymentDetails are
     * found but examplePayeeAndExactAmount is not, the message names examplePayeeAndExactAmount
     * and the last four views are never searched.
     */
    public static TooltipWithLottieBinding bind(View view) {
        int id = R.id.lottieCard1;
        // ViewBindings.findChildViewById searches the children of view, not view itself, and
        // returns null when no child has the id.
        FrameLayout lottieCard1 = ViewBindings.findChildViewById(view, id);
        if (lottieCard1 != null) {
            id = R.id.lottieCard2;
            FrameLayout lottieCard2 = ViewBindings.findChildViewById(view, id);
            if (lottieCard2 != null) {
                id = R.id.examplePaymentDetails;
                LottieAnimationView examplePaymentDetails = ViewBindings.findChildViewById(view, id);
                if (examplePaymentDetails != null) {
                    id = R.id.examplePayeeAndExactAmount;
                    LottieAnimationView examplePayeeAndExactAmount = ViewBindings.findChildViewById(view, id);
                    if (examplePayeeAndExactAmount != null) {
                        id = R.id.cardEditButtonTitle;
                        TextView cardEditButtonTitle = ViewBindings.findChildViewById(view, id);
                        if (cardEditButtonTitle != null) {
                            id = R.id.cardEditMaybeButtonTitle;
                            TextView cardEditMaybeButtonTitle = ViewBindings.findChildViewById(view, id);
                            if (cardEditMaybeButtonTitle != null) {
                                id = R.id.primaryButton;
                                Button primaryButton = ViewBindings.findChildViewById(view, id);
                                if (primaryButton != null) {
                                    id = R.id.secondaryButton;
                                    MqButton secondaryButton = ViewBindings.findChildViewById(view, id);
                                    if (secondaryButton != null) {
                                        // The cast requires the view given to bind to be a
                                        // LinearLayout; any other root type fails here with
                                        // ClassCastException, after all lookups have succeeded.
                                        return new TooltipWithLottieBinding((LinearLayout) view, lottieCard1,
                                                lottieCard2, examplePaymentDetails, examplePayeeAndExactAmount,
                                                cardEditButtonTitle, cardEditMaybeButtonTitle, primaryButton,
                                                secondaryButton);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric id into a
        // readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflating with false lets parent supply layout params without attaching the view, so it is
     * added at most once, by addView below. attachToParent true therefore needs a non-null parent.
     */
    public static TooltipWithLottieBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.tooltip_with_lottie, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
