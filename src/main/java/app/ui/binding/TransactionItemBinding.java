/*
 * Binds a transaction row. inflate inflates LayoutIds.transaction_item, adds it to the parent if
 * asked, and calls bind. bind casts the root to LinearLayout, then looks up six text views by id
 * and throws NullPointerException with the resource name of the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;
import viewbinding.ViewFinder;

import au.com.valrevan.view.robotto.RobotoTextView;

public final class TransactionItemBinding {
    private final LinearLayout root;

    /**
     * This is the same object as the root, because bind passes one LinearLayout for both. row and
     * getRoot() are interchangeable.
     */
    public final LinearLayout row;
    public final RobotoTextView primaryText;
    public final RobotoTextView secondaryText;

    public final RobotoTextView dateText;
    public final RobotoTextView categoryText;
    public final RobotoTextView debitText;

    public final RobotoTextView creditText;

    private TransactionItemBinding(LinearLayout root, LinearLayout row,
                                   RobotoTextView primaryText, RobotoTextView secondaryText,
                                   RobotoTextView dateText, RobotoTextView categoryText,
                                   RobotoTextView debitText, RobotoTextView creditText) {
        this.root = root;
        this.row = row;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.dateText = dateText;
        this.categoryText = categoryText;
        this.debitText = debitText;
        this.creditText = creditText;
    }

    public LinearLayout getRoot() {
        return root;
    }

    /**
     * The parent supplies layout params during inflation. The view is attached only through
     * addView when attachToParent is true, which then requires a non-null parent.
     */
    public static TransactionItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutIds.transaction_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static TransactionItemBinding bind(View view) {
        // Here the cast comes before any lookup, so a root of the wrong type fails with
        // ClassCastException before any child is searched for.
        LinearLayout row = (LinearLayout) view;
        int id = ViewIds.transaction_primary_text;
        RobotoTextView primaryText = (RobotoTextView) ViewFinder.findChildViewById(view, id);
        if (primaryText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = ViewIds.transaction_secondary_text;
        RobotoTextView secondaryText = (RobotoTextView) ViewFinder.findChildViewById(view, id);
        if (secondaryText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // dateText, categoryText and debitText read the shared ids subtitle_text, first_value_text
        // and second_value_text. BudgetSummaryBinding and AmountRowBinding2 use the same ids under
        // other field names.
        id = ViewIds.subtitle_text;
        RobotoTextView dateText = (RobotoTextView) ViewFinder.findChildViewById(view, id);
        if (dateText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = ViewIds.first_value_text;
        RobotoTextView categoryText = (RobotoTextView) ViewFinder.findChildViewById(view, id);
        if (categoryText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = ViewIds.second_value_text;
        RobotoTextView debitText = (RobotoTextView) ViewFinder.findChildViewById(view, id);
        if (debitText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // creditText is the only value view with a transaction-prefixed id. It is also the last
        // lookup before the binding is built.
        id = ViewIds.transaction_credit_text;
        RobotoTextView creditText = (RobotoTextView) ViewFinder.findChildViewById(view, id);
        if (creditText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // row is passed twice, once as the root and once as the row field. Both refer to the view
        // given to bind.
        return new TransactionItemBinding(row, row, primaryText,
                secondaryText, dateText, categoryText, debitText, creditText);
    }
}
