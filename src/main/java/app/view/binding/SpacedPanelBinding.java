/*
 * Binds an already inflated panel with a sticky action button, an alert card, an action card
 * section, a scroll container, a Space and two text views. There is no inflate method, so
 * instances are created through bind, as AnimatedPanelBinding does for its spacedPanel child. bind
 * checks seven children in order, wraps the alert card and action card children in their own
 * bindings, and throws naming the first missing ID.
 */
package app.view.binding;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import app.resourceids3.IntKeysD;

import mqui.customview.MqStickyButton;

public final class SpacedPanelBinding {
    public final MqStickyButton actionButton;
    /**
     * Same instance as root, because bind passes the bound view for both.
     */
    public final ConstraintLayout contentLayout;
    public final NestedScrollView scrollView;
    public final Space spacer;
    public final ActionCardBinding secondSection;
    public final TextView titleText;
    public final TextView subtitleText;
    private final ConstraintLayout root;
    public final AlertCardBinding firstSection;

    /**
     * The last argument becomes contentLayout and is the same object as the first.
     */
    private SpacedPanelBinding(ConstraintLayout constraintLayout, MqStickyButton mqStickyButton, AlertCardBinding alertCardBinding, ActionCardBinding actionCardBinding, NestedScrollView nestedScrollView, Space space, TextView textView, TextView textView2, ConstraintLayout constraintLayout2) {
        this.root = constraintLayout;
        this.actionButton = mqStickyButton;
        this.firstSection = alertCardBinding;
        this.secondSection = actionCardBinding;
        this.scrollView = nestedScrollView;
        this.spacer = space;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.contentLayout = constraintLayout2;
    }

    public static SpacedPanelBinding bind(View view) {
        View viewFindChildViewById;
        // i is reassigned inside each condition before the lookup, so the final exception names
        // whichever ID produced null first.
        int i = IntKeysD.panelActionButton;
        MqStickyButton mqStickyButton = (MqStickyButton) g3.a_2.a(view, i);
        if (mqStickyButton != null && (viewFindChildViewById = g3.a_2.a(view, (i = IntKeysD.alertCard))) != null) {
            AlertCardBinding alertCardBindingBind = AlertCardBinding.bind(viewFindChildViewById);
            View viewFindChildViewById2 = g3.a_2.a(view, (i = IntKeysD.panelActionCard));
            if (viewFindChildViewById2 != null) {
                ActionCardBinding actionCardBindingBind = ActionCardBinding.bind(viewFindChildViewById2);
                NestedScrollView nestedScrollView = (NestedScrollView) g3.a_2.a(view, (i = IntKeysD.spacedPanelScrollView));
                if (nestedScrollView != null) {
                    Space space = (Space) g3.a_2.a(view, (i = IntKeysD.spacer));
                    if (space != null) {
                        // panelTitleText and panelSubtitleText are the same ID keys that
                        // ButtonPanelBinding looks up, so both panels expect children with those
                        // IDs.
                        TextView textView = (TextView) g3.a_2.a(view, (i = IntKeysD.panelTitleText));
                        if (textView != null) {
                            TextView textView2 = (TextView) g3.a_2.a(view, (i = IntKeysD.panelSubtitleText));
                            if (textView2 != null) {
                                return new SpacedPanelBinding((ConstraintLayout) view, mqStickyButton, alertCardBindingBind, actionCardBindingBind, nestedScrollView, space, textView, textView2, (ConstraintLayout) view);
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup. Failures inside AlertCardBinding.bind or
        // ActionCardBinding.bind propagate from those calls instead.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
