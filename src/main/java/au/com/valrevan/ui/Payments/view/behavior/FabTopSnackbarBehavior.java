/*
 * CoordinatorLayout behavior that keeps a FloatingActionButton clear of a Snackbar. Declaring the
 * dependency makes the parent call onDependentViewChanged whenever the snackbar moves, and the
 * button is then shifted up by the part of the snackbar that is showing.
 */
package au.com.valrevan.ui.Payments.view.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

public class FabTopSnackbarBehavior extends CoordinatorLayout.Behavior<FloatingActionButton> {
    public FabTopSnackbarBehavior(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, FloatingActionButton child, View dependency) {
        return dependency instanceof Snackbar.SnackbarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, FloatingActionButton child, View dependency) {


        if (dependency instanceof Snackbar.SnackbarLayout) {
            // The offset is capped at zero, so the button only moves up. A 120px snackbar fully in
            // place (translation 0) gives -120, and one slid fully out (translation 120) gives 0.
            float translationY = Math.min(0, dependency.getTranslationY() - dependency.getHeight());
            child.setTranslationY(translationY);
            return true;
        } else {
            return false;
        }
    }
}
