/*
 * Binds a LinearLayout row that holds a key text, a value text and a divider. bind checks them in
 * that order and throws a NullPointerException naming the first ID not found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import app.resources5.ViewIds;
import viewbinding.ViewFinder;

import au.com.valrevan.view.robotto.RobotoTextView;

public final class TwoTextRowBinding {

    public final RobotoTextView keyText;
    public final RobotoTextView valueText;
    /**
     * Typed as plain View, so any view class at ViewIds.rowDivider is accepted.
     */
    public final View divider;

    private final LinearLayout root;

    private TwoTextRowBinding(
            LinearLayout root,
            RobotoTextView keyText,
            RobotoTextView valueText,
            View divider) {
        this.root = root;
        this.keyText = keyText;
        this.valueText = valueText;
        this.divider = divider;
    }

    /**
     * Each nested check keeps its own ID constant, so the throw under it reports exactly that ID.
     * Example: with keyText found and ViewIds.valueText yielding null, the divider lookup never
     * runs and the message names ViewIds.valueText.
     */
    public static TwoTextRowBinding bind(View rootView) {
        final int keyTextId = ViewIds.keyText;
        final RobotoTextView keyText = (RobotoTextView) ViewFinder.findChildView(rootView, keyTextId);
        if (keyText != null) {
            final int valueTextId = ViewIds.valueText;
            final RobotoTextView valueText = (RobotoTextView) ViewFinder.findChildView(rootView, valueTextId);
            if (valueText != null) {
                final int rowDividerId = ViewIds.rowDivider;
                final View divider = ViewFinder.findChildView(rootView, rowDividerId);
                if (divider != null) {
                    // The LinearLayout cast runs only after all three children are found.
                    return new TwoTextRowBinding((LinearLayout) rootView, keyText, valueText, divider);
                }
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(rowDividerId));
            }
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(valueTextId));
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(keyTextId));
    }
}
