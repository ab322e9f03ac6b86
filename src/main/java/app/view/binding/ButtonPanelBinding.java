/*
 * Wraps an already inflated panel view in typed references to its two buttons, icon, scroll
 * container and two text views. There is no inflate method and the constructor is private, so
 * instances come only from bind, which AnimatedPanelBinding calls on a child view it located. bind
 * checks six children in order and throws naming the first missing ID.
 */
package app.view.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import app.resourceids3.IntKeysD;

import au.com.valrevan.widget.ColorFilterImageView;

import mqui.customview.MqButton;
import mqui.customview.MqStickyButton;

public final class ButtonPanelBinding {
    public final MqButton primaryButton;
    public final MqStickyButton secondaryButton;
    /**
     * Refers to the same object as root, because bind passes the bound view for both.
     */
    public final ConstraintLayout contentLayout;
    public final ColorFilterImageView iconImage;
    public final NestedScrollView scrollView;
    public final TextView titleText;
    public final TextView subtitleText;
    private final ConstraintLayout root;

    private ButtonPanelBinding(ConstraintLayout constraintLayout, MqButton mqButton, MqStickyButton mqStickyButton, ColorFilterImageView colorFilterImageView, NestedScrollView nestedScrollView, TextView textView, TextView textView2, ConstraintLayout constraintLayout2) {
        this.root = constraintLayout;
        this.primaryButton = mqButton;
        this.secondaryButton = mqStickyButton;
        this.iconImage = colorFilterImageView;
        this.scrollView = nestedScrollView;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.contentLayout = constraintLayout2;
    }

    public static ButtonPanelBinding bind(View view) {
        // Each assignment to i precedes its lookup, so when a lookup yields null the exception
        // message uses that lookup's ID.
        int i = IntKeysD.primaryButton;
        MqButton mqButton = (MqButton) g3.a_2.a(view, i);
        if (mqButton != null) {
            i = IntKeysD.secondaryButton;
            MqStickyButton mqStickyButton = (MqStickyButton) g3.a_2.a(view, i);
            if (mqStickyButton != null) {
                i = IntKeysD.iconImage;
                ColorFilterImageView colorFilterImageView = (ColorFilterImageView) g3.a_2.a(view, i);
                if (colorFilterImageView != null) {
                    i = IntKeysD.panelScrollView;
                    NestedScrollView nestedScrollView = (NestedScrollView) g3.a_2.a(view, i);
                    if (nestedScrollView != null) {
                        i = IntKeysD.panelTitleText;
                        TextView textView = (TextView) g3.a_2.a(view, i);
                        if (textView != null) {
                            i = IntKeysD.panelSubtitleText;
                            TextView textView2 = (TextView) g3.a_2.a(view, i);
                            if (textView2 != null) {
                                // The view is cast to ConstraintLayout once for root and again for
                                // contentLayout. Both fields therefore share one instance, and a
                                // view that is not a ConstraintLayout throws ClassCastException
                                // here.
                                return new ButtonPanelBinding((ConstraintLayout) view, mqButton, mqStickyButton, colorFilterImageView, nestedScrollView, textView, textView2, (ConstraintLayout) view);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the stored ID into a
        // readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
