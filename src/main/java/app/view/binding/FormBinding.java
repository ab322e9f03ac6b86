/*
 * Binds a scrolling form panel whose content combines a ComposeView, a submit button and five
 * nested sections. There is no inflate method, so bind is called on a view found by a parent
 * binding, as AnimatedPanelBinding does with its form child. bind checks eight children in order
 * and delegates the progress tracker, identity, action card, pill button and image row children to
 * their own bind methods. The instance it returns has the same ConstraintLayout as both root and
 * contentLayout.
 */
package app.view.binding;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import app.resourceids3.IntKeysD;

import mqui.customview.MqStickyButton;

public final class FormBinding {
    public final ComposeView composeView;
    /**
     * Same object as root, because bind passes the bound view for both.
     */
    public final ConstraintLayout contentLayout;
    public final ActionCardBinding fieldSectionTwo;
    public final ImageRowBinding footerSection;
    public final ProgressTrackerBinding headerSection;
    public final NestedScrollView scrollView;
    public final MqStickyButton submitButton;
    private final ConstraintLayout root;
    public final VerifyIdentityBinding fieldSectionOne;
    public final PillButtonBinding fieldSectionThree;

    /**
     * Parameter order follows the order of the checks in bind, not the field declarations; the
     * last argument fills contentLayout.
     */
    private FormBinding(ConstraintLayout constraintLayout, ComposeView composeView, MqStickyButton mqStickyButton, ProgressTrackerBinding progressTrackerBinding, VerifyIdentityBinding verifyIdentityBinding, ActionCardBinding actionCardBinding, PillButtonBinding pillButtonBinding, ImageRowBinding imageRowBinding, NestedScrollView nestedScrollView, ConstraintLayout constraintLayout2) {
        this.root = constraintLayout;
        this.composeView = composeView;
        this.submitButton = mqStickyButton;
        this.headerSection = progressTrackerBinding;
        this.fieldSectionOne = verifyIdentityBinding;
        this.fieldSectionTwo = actionCardBinding;
        this.fieldSectionThree = pillButtonBinding;
        this.footerSection = imageRowBinding;
        this.scrollView = nestedScrollView;
        this.contentLayout = constraintLayout2;
    }

    public static FormBinding bind(View view) {
        View viewFindChildViewById;
        // i holds the ID of the lookup in progress. The assignments nested in the conditions
        // update it before each call, so a null result is reported under the right name.
        int i = IntKeysD.composeView;
        ComposeView composeView = (ComposeView) g3.a_2.a(view, i);
        if (composeView != null) {
            i = IntKeysD.submitButton;
            MqStickyButton mqStickyButton = (MqStickyButton) g3.a_2.a(view, i);
            // The && short-circuits: if the submit button is missing, the progressTracker lookup
            // never runs and i still names submitButton.
            if (mqStickyButton != null && (viewFindChildViewById = g3.a_2.a(view, (i = IntKeysD.progressTracker))) != null) {
                ProgressTrackerBinding progressTrackerBindingBind = ProgressTrackerBinding.bind(viewFindChildViewById);
                View viewFindChildViewById2 = g3.a_2.a(view, (i = IntKeysD.verifyIdentity));
                if (viewFindChildViewById2 != null) {
                    VerifyIdentityBinding verifyIdentityBindingBind = VerifyIdentityBinding.bind(viewFindChildViewById2);
                    View viewFindChildViewById3 = g3.a_2.a(view, (i = IntKeysD.actionCard));
                    if (viewFindChildViewById3 != null) {
                        ActionCardBinding actionCardBindingBind = ActionCardBinding.bind(viewFindChildViewById3);
                        View viewFindChildViewById4 = g3.a_2.a(view, (i = IntKeysD.pillButton));
                        if (viewFindChildViewById4 != null) {
                            PillButtonBinding pillButtonBindingBind = PillButtonBinding.bind(viewFindChildViewById4);
                            View viewFindChildViewById5 = g3.a_2.a(view, (i = IntKeysD.imageRow));
                            if (viewFindChildViewById5 != null) {
                                ImageRowBinding imageRowBindingBind = ImageRowBinding.bind(viewFindChildViewById5);
                                NestedScrollView nestedScrollView = (NestedScrollView) g3.a_2.a(view, (i = IntKeysD.scrollView));
                                if (nestedScrollView != null) {
                                    // Both root and contentLayout come from casting view, so a
                                    // view that is not a ConstraintLayout throws
                                    // ClassCastException here.
                                    return new FormBinding((ConstraintLayout) view, composeView, mqStickyButton, progressTrackerBindingBind, verifyIdentityBindingBind, actionCardBindingBind, pillButtonBindingBind, imageRowBindingBind, nestedScrollView, (ConstraintLayout) view);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Exceptions thrown by the nested bind calls above propagate unchanged, so this message
        // only covers IDs looked up directly in this method.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
