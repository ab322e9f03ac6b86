/*
 * The same snackbar-avoidance behavior applied to a RelativeLayout. It is triggered by any
 * Snackbar.SnackbarLayout in the parent CoordinatorLayout, and it lifts the layout by the visible
 * snackbar height on each dependent change.
 */
package au.com.valrevan.ui.Payments.view.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;

public class RelativeLayoutTopSnackbarBehavior extends CoordinatorLayout.Behavior<RelativeLayout> {
    public RelativeLayoutTopSnackbarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, RelativeLayout child, View dependency) {
        return dependency instanceof Snackbar.SnackbarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, RelativeLayout child, View dependency) {

        if (dependency instanceof Snackbar.SnackbarLayout) {
            // For example, a 96px snackbar at translation 40 is showing 56px, so min(0, 40-96)
            // moves the layout up by 56.
            float translationY = Math.min(0, dependency.getTranslationY() - dependency.getHeight());
            child.setTranslationY(translationY);
            // Returning true tells the parent that the child's position changed.
            return true;
        } else {
            return false;
        }
    }
}
