/*
 * Wraps a row layout rooted in a ConstraintLayout. bind looks up an icon, three text views and a
 * divider, in that order, and returns a binding holding them, or it throws naming the first one
 * that is absent. There is no inflate method, so the caller must supply a view hierarchy that
 * already exists.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources5.ViewIds;
import app.views.ViewFinder;

import au.com.valrevan.widget.ColorFilterImageView;

public final class ImageTextRowBinding3 {
    private final ConstraintLayout root;

    public final ColorFilterImageView icon;

    public final TextView payeeNameView;

    public final TextView payeeDisplayView;

    public final TextView valueText;

    /**
     * Typed only as View, so any view class carrying the divider id satisfies this field.
     */
    public final View divider;

    private ImageTextRowBinding3(ConstraintLayout root, ColorFilterImageView icon,
            TextView payeeNameView, TextView payeeDisplayView, TextView valueText, View divider) {
        this.root = root;
        this.icon = icon;
        this.payeeNameView = payeeNameView;
        this.payeeDisplayView = payeeDisplayView;
        this.valueText = valueText;
        this.divider = divider;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * id tracks the lookup in progress, so the exception after the labeled block names the view
     * that was absent. The ConstraintLayout cast is applied only once all five children are found.
     */
    public static ImageTextRowBinding3 bind(View rootView) {
        int id;
        missingId: {
            id = ViewIds.a6;
            ColorFilterImageView icon = ViewFinder.findChild(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = ViewIds.kc;
            TextView payeeNameView = ViewFinder.findChild(rootView, id);
            if (payeeNameView == null) {
                break missingId;
            }

            id = ViewIds.lc;
            TextView payeeDisplayView = ViewFinder.findChild(rootView, id);
            if (payeeDisplayView == null) {
                break missingId;
            }

            id = ViewIds.rc;
            TextView valueText = ViewFinder.findChild(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = ViewIds.wg;
            View divider = ViewFinder.findChild(rootView, id);
            if (divider == null) {
                break missingId;
            }

            return new ImageTextRowBinding3((ConstraintLayout) rootView, icon, payeeNameView,
                    payeeDisplayView, valueText, divider);
        }
        // Reached only through a break. The message carries the resource name of the ViewIds value
        // last assigned to id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
