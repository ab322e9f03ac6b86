/*
 * Binds a single-text row with a LinearLayout root. inflate creates it and passes the root to
 * bind, which requires the CodesC.textRowText child and throws naming that id if it is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import app.constants4.CodesC;
import app.constants4.CodesD;

import au.com.valrevan.view.robotto.RobotoTextView;

public final class TextRowBinding {
    private final LinearLayout rootView;
    public final RobotoTextView textView;

    private TextRowBinding(LinearLayout rootView, RobotoTextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    public LinearLayout getRootView() {
        return rootView;
    }

    /**
     * Returns the same field as getRootView; the two accessors are interchangeable.
     */
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The root must be a LinearLayout, or the cast throws ClassCastException.
     */
    public static TextRowBinding bind(View view) {
        int i = CodesC.textRowText;
        RobotoTextView textView = ViewBindings.findChildViewById(view, i);
        if (textView != null) {
            return new TextRowBinding((LinearLayout) view, textView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static TextRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating unattached keeps the layout root as the result; with attachToParent true,
        // parent must be non-null.
        View view = inflater.inflate(CodesD.textRow, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
