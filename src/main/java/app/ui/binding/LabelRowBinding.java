/*
 * Wraps a LinearLayout row and its single RobotoTextView, found under ViewIds.labelRow; bind
 * throws a NullPointerException naming that id when the text view is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import app.resources5.ViewIds;

import au.com.valrevan.view.robotto.RobotoTextView;

import viewbinding.ViewFinder;

public final class LabelRowBinding {

    private final LinearLayout root;

    public final RobotoTextView label;

    private LabelRowBinding(LinearLayout root, RobotoTextView label) {
        this.root = root;
        this.label = label;
    }

    public static LabelRowBinding bind(View view) {
        int id = ViewIds.labelRow;
        au.com.valrevan.view.robotto.RobotoTextView label = ViewFinder.findViewById(view, id);
        if (label == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast comes after the lookup, so a missing label is reported before a wrong root type
        // can surface as ClassCastException.
        return new LabelRowBinding((LinearLayout) view, label);
    }

}
