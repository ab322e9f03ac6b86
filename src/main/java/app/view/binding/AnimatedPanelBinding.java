/*
 * Gives typed access to a frame-rooted panel that stacks three nested panel bindings, an animation
 * view and a section bound from the errorStatus child. bind resolves the children one after
 * another and hands the button panel, form and spaced panel views to their own bind methods as it
 * goes. A missing ID inside one of those therefore surfaces as that binding's exception rather
 * than this one's. inflate builds the layout and feeds it to bind, and getRoot returns the
 * FrameLayout the whole tree hangs from.
 */
package app.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding2.DetailsSectionBinding;
import app.resourceids3.IntKeysD;
import app.resourceids3.IntKeysE;

import com.airbnb.lottie.LottieAnimationView;

public final class AnimatedPanelBinding {
    public final LottieAnimationView animationView;
    public final ConstraintLayout contentLayout;
    public final DetailsSectionBinding footerSection;
    public final ButtonPanelBinding firstSection;
    private final FrameLayout root;
    public final FormBinding secondSection;
    public final SpacedPanelBinding thirdSection;

    /**
     * The first argument becomes root and the other six are stored as given. footerSection's
     * binding is built directly inside the constructor call in bind.
     */
    private AnimatedPanelBinding(FrameLayout frameLayout, ConstraintLayout constraintLayout, ButtonPanelBinding buttonPanelBinding, FormBinding formBinding, SpacedPanelBinding spacedPanelBinding, LottieAnimationView lottieAnimationView, DetailsSectionBinding detailsSectionBinding) {
        this.root = frameLayout;
        this.contentLayout = constraintLayout;
        this.firstSection = buttonPanelBinding;
        this.secondSection = formBinding;
        this.thirdSection = spacedPanelBinding;
        this.animationView = lottieAnimationView;
        this.footerSection = detailsSectionBinding;
    }

    public static AnimatedPanelBinding bind(View view) {
        View viewFindChildViewById;
        View viewFindChildViewById3;
        // i tracks the ID currently being looked up, so across the six lookups the exception names
        // whichever one returned null first.
        int i = IntKeysD.animatedContentLayout;
        ConstraintLayout constraintLayout = (ConstraintLayout) g3.a_2.a(view, i);
        if (constraintLayout != null && (viewFindChildViewById = g3.a_2.a(view, (i = IntKeysD.buttonPanel))) != null) {
            ButtonPanelBinding buttonPanelBindingBind = ButtonPanelBinding.bind(viewFindChildViewById);
            View viewFindChildViewById4 = g3.a_2.a(view, (i = IntKeysD.form));
            if (viewFindChildViewById4 != null) {
                FormBinding formBindingBind = FormBinding.bind(viewFindChildViewById4);
                View viewFindChildViewById5 = g3.a_2.a(view, (i = IntKeysD.spacedPanel));
                if (viewFindChildViewById5 != null) {
                    SpacedPanelBinding spacedPanelBindingBind = SpacedPanelBinding.bind(viewFindChildViewById5);
                    LottieAnimationView lottieAnimationView = (LottieAnimationView) g3.a_2.a(view, (i = IntKeysD.animationView));
                    if (lottieAnimationView != null && (viewFindChildViewById3 = g3.a_2.a(view, (i = IntKeysD.errorStatus))) != null) {
                        // The errorStatus child is wrapped only after every other check has
                        // passed, so its binding is created last.
                        return new AnimatedPanelBinding((FrameLayout) view, constraintLayout, buttonPanelBindingBind, formBindingBind, spacedPanelBindingBind, lottieAnimationView, DetailsSectionBinding.bind(viewFindChildViewById3));
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static AnimatedPanelBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static AnimatedPanelBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // attachToRoot stays false, and the view is added to viewGroup only when z is true. That
        // path needs a non-null viewGroup.
        View viewInflate = layoutInflater.inflate(IntKeysE.animatedPanelLayout, viewGroup, false);
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    public FrameLayout getRoot() {
        return this.root;
    }
}
