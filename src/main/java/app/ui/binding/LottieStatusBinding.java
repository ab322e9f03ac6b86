/*
 * Binds an existing status view whose root is a LinearLayout to a divider, a LottieAnimationView
 * and three text views. bind checks the divider and the animation view, takes the root itself as
 * the container, then looks up the three text views. Any absent view stops the chain and is
 * reported by its resource name. Only bind creates instances, so callers supply and keep the
 * inflated view themselves.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import au.com.valrevan.view.robotto.RobotoTextView;

import com.airbnb.lottie.LottieAnimationView;

import app.resources5.ViewIds;

/**
 * Binding for the animated status layout. The root field (the container) and the root view are the same
 * LinearLayout object.
 */
public final class LottieStatusBinding {
    /**
     * Private and without a getter; the public root field refers to the same object.
     */
    private final LinearLayout rootView;

    public final View divider;

    public final LottieAnimationView lottieImg;

    public final LinearLayout root;

    public final RobotoTextView txtAction;

    public final RobotoTextView txtSub;

    public final RobotoTextView txtTitle;

    private LottieStatusBinding(LinearLayout rootView, View divider,
            LottieAnimationView lottieImg, LinearLayout root, RobotoTextView txtAction,
            RobotoTextView txtSub, RobotoTextView txtTitle) {
        this.rootView = rootView;
        this.divider = divider;
        this.lottieImg = lottieImg;
        this.root = root;
        this.txtAction = txtAction;
        this.txtSub = txtSub;
        this.txtTitle = txtTitle;
    }

    public static LottieStatusBinding bind(View view) {
        int id;
        id = ViewIds.divider;
        View divider = ViewBindings.findChildViewById(view, id);
        if (divider != null) {
            id = ViewIds.animationView;
            LottieAnimationView lottieImg = ViewBindings.findChildViewById(view, id);
            if (lottieImg != null) {
                // The root itself is the container, so it is cast rather than looked up. A root
                // that is not a LinearLayout throws ClassCastException here, before the text
                // lookup runs.
                LinearLayout root = (LinearLayout) view;
                id = ViewIds.statusBody;
                // Filled from ID statusBody and stored as txtAction.
                RobotoTextView txtAction = ViewBindings.findChildViewById(view, id);
                if (txtAction != null) {
                    id = ViewIds.statusSubtitle;
                    // Filled from ID statusSubtitle.
                    RobotoTextView txtSub = ViewBindings.findChildViewById(view, id);
                    if (txtSub != null) {
                        id = ViewIds.statusTitle;
                        // statusTitle is checked last. If several text views are absent, the error
                        // names statusBody, the first one tried.
                        RobotoTextView txtTitle = ViewBindings.findChildViewById(view, id);
                        if (txtTitle != null) {
                            return new LottieStatusBinding((LinearLayout) view, divider, lottieImg, root, txtAction, txtSub, txtTitle);
                        }
                    }
                }
            }
        }
        // id is the ID whose lookup returned null, because no later step ran to overwrite it.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
