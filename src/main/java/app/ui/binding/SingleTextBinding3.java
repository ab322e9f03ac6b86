/*
 * Wraps a LinearLayout and the RobotoTextView under ViewIds.label, throwing a NullPointerException
 * with the resource name when that text view is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import app.resources5.ViewIds;

import au.com.valrevan.view.robotto.RobotoTextView;

import viewbinding.ViewFinder;

public final class SingleTextBinding3 {

    private final LinearLayout root;

    public final RobotoTextView label;

    private SingleTextBinding3(LinearLayout root, RobotoTextView label) {
        this.root = root;
        this.label = label;
    }

    public static SingleTextBinding3 bind(View view) {
        int id = ViewIds.label;
        au.com.valrevan.view.robotto.RobotoTextView label = ViewFinder.findViewById(view, id);
        if (label == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast follows the lookup, so the missing-label error is raised before a wrong root
        // type could cause a ClassCastException.
        return new SingleTextBinding3((LinearLayout) view, label);
    }

}
