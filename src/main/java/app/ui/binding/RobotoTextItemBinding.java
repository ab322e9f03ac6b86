/*
 * Inflates LayoutIds.robotoTextItem, whose root must itself be a RobotoTextView, and exposes that
 * single view as both root and textView without any lookup by ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.resources5.LayoutIds;

import au.com.valrevan.view.robotto.RobotoTextView;

public final class RobotoTextItemBinding {
    private final RobotoTextView root;
    public final RobotoTextView textView;
    private RobotoTextItemBinding(RobotoTextView root, RobotoTextView textView) {
        this.root = root;
        this.textView = textView;
    }

    public RobotoTextView getRoot() {
        return root;
    }

    /**
     * This is the only inflate overload; passing attachToParent true needs a non-null parent,
     * because addView is called on it.
     */
    public static RobotoTextItemBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.robotoTextItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RobotoTextItemBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        RobotoTextView textView = (RobotoTextView) rootView;
        return new RobotoTextItemBinding(textView, textView);
    }

}
