/*
 * Collects the four text views of an amount row from a view that the caller has already inflated;
 * this class has no inflate method. bind resolves each id in turn and throws NullPointerException
 * naming the first one that is absent. The passed view must be a LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import app.resources5.ViewIds;
import viewbinding.ViewFinder;

import au.com.valrevan.view.robotto.RobotoTextView;

public final class AmountRowBinding2 {
    private final LinearLayout root;

    public final RobotoTextView labelText;
    public final RobotoTextView valueText;
    public final RobotoTextView balanceText;
    public final RobotoTextView noteText;

    private AmountRowBinding2(LinearLayout root, RobotoTextView labelText,
                              RobotoTextView valueText, RobotoTextView balanceText,
                              RobotoTextView noteText) {
        this.root = root;
        this.labelText = labelText;
        this.valueText = valueText;
        this.balanceText = balanceText;
        this.noteText = noteText;
    }

    /**
     * balanceText and noteText come from first_value_text and second_value_text.
     * TransactionItemBinding reads the same two ids as categoryText and debitText, so changing
     * those ids in the layouts affects both bindings.
     */
    public static AmountRowBinding2 bind(View view) {
        int id = ViewIds.amount_label_text;
        RobotoTextView labelText = (RobotoTextView) ViewFinder.findChildViewById(view, id);
        if (labelText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = ViewIds.amount_value_text;
        RobotoTextView valueText = (RobotoTextView) ViewFinder.findChildViewById(view, id);
        if (valueText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = ViewIds.first_value_text;
        RobotoTextView balanceText = (RobotoTextView) ViewFinder.findChildViewById(view, id);
        if (balanceText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = ViewIds.second_value_text;
        RobotoTextView noteText = (RobotoTextView) ViewFinder.findChildViewById(view, id);
        if (noteText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // The root is cast only after all four lookups succeed. A root that is not a LinearLayout
        // throws ClassCastException here.
        return new AmountRowBinding2((LinearLayout) view, labelText, valueText, balanceText, noteText);
    }
}
