/*
 * Binds the label, value and extra text views of a header row held in a LinearLayout. inflate
 * creates the row from LayoutIds.headerRow, optionally adds it to the parent and passes it to
 * bind. bind resolves the three children in that order, stops at the first absent id and casts the
 * root last.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;
import au.com.valrevan.view.robotto.RobotoTextView;
import viewbinding.ViewFinder;

public final class HeaderRowBinding {
    private final LinearLayout rootView;
    
    public final RobotoTextView labelText;
    public final RobotoTextView valueText;
    public final RobotoTextView extraText;
    
    private HeaderRowBinding(LinearLayout rootView, RobotoTextView labelText,
                                   RobotoTextView valueText, RobotoTextView extraText) {
        this.rootView = rootView;
        this.labelText = labelText;
        this.valueText = valueText;
        this.extraText = extraText;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * This is the only inflate overload; passing null and false gives a detached row without
     * parent-derived layout params.
     */
    public static HeaderRowBinding inflate(LayoutInflater inflater,
                                           ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params while attachToRoot stays false. addView below does the
        // attaching and throws NullPointerException if attachToParent is true and parent is null.
        View root = inflater.inflate(LayoutIds.headerRow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HeaderRowBinding bind(View rootView) {
        final int labelTextId = ViewIds.headerLabel;
        RobotoTextView labelText = (RobotoTextView) ViewFinder.findChildViewById(rootView, labelTextId);
        if (labelText == null) {
            throw new NullPointerException(missingId(rootView, labelTextId));
        }
        final int valueTextId = ViewIds.headerValue;
        RobotoTextView valueText = (RobotoTextView) ViewFinder.findChildViewById(rootView, valueTextId);
        if (valueText == null) {
            throw new NullPointerException(missingId(rootView, valueTextId));
        }
        final int extraTextId = ViewIds.headerExtra;
        RobotoTextView extraText = (RobotoTextView) ViewFinder.findChildViewById(rootView, extraTextId);
        if (extraText == null) {
            throw new NullPointerException(missingId(rootView, extraTextId));
        }
        // A root that has all three ids but is not a LinearLayout fails here with
        // ClassCastException.
        return new HeaderRowBinding((LinearLayout) rootView, labelText,
                                    valueText,
                                    extraText);
    }

    private static String missingId(View root, int id) {
        return "Missing required view with ID: " + root.getResources().getResourceName(id);
    }
}
