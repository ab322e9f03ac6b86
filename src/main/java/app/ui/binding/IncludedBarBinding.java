package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.resources5.ViewIds;
import app.views.ViewFinder;

/**
 * Typed references to the chart header bar (included_bar layout) that the merchant, tag and
 * category charts include: a title, a date-range subtitle and the spent/income radio group with its
 * two buttons. Bound from the include's root by the enclosing binding.
 */
public final class IncludedBarBinding {
    private final LinearLayout rootView;

    public final TextView txtTitle;

    public final TextView txtSubTitle;

    public final RadioGroup radioGroupSpentIncome;

    public final RadioButton btnSpent;

    public final RadioButton btnIncome;

    private IncludedBarBinding(LinearLayout rootView, TextView txtTitle, TextView txtSubTitle,
            RadioGroup radioGroupSpentIncome, RadioButton btnSpent, RadioButton btnIncome) {
        this.rootView = rootView;
        this.txtTitle = txtTitle;
        this.txtSubTitle = txtSubTitle;
        this.radioGroupSpentIncome = radioGroupSpentIncome;
        this.btnSpent = btnSpent;
        this.btnIncome = btnIncome;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /** Looks up each view in order and throws naming the first one missing. */
    public static IncludedBarBinding bind(View rootView) {
        int id;
        missingId: {
            id = ViewIds.txtTitle;
            TextView txtTitle = ViewFinder.findChild(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }
            id = ViewIds.txtSubTitle;
            TextView txtSubTitle = ViewFinder.findChild(rootView, id);
            if (txtSubTitle == null) {
                break missingId;
            }
            id = ViewIds.radioGroupSpentIncome;
            RadioGroup radioGroupSpentIncome = ViewFinder.findChild(rootView, id);
            if (radioGroupSpentIncome == null) {
                break missingId;
            }
            id = ViewIds.btnSpent;
            RadioButton btnSpent = ViewFinder.findChild(rootView, id);
            if (btnSpent == null) {
                break missingId;
            }
            id = ViewIds.btnIncome;
            RadioButton btnIncome = ViewFinder.findChild(rootView, id);
            if (btnIncome == null) {
                break missingId;
            }
            return new IncludedBarBinding((LinearLayout) rootView, txtTitle, txtSubTitle,
                    radioGroupSpentIncome, btnSpent, btnIncome);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
