/*
 * Binds a LinearLayout root with one RobotoButton and two RobotoTextViews found by ID, throwing a
 * NullPointerException that names the first ID whose lookup returns null. There is no inflate
 * method here, so callers must pass a view that is already inflated.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import app.resources5.ViewIds;

import au.com.valrevan.view.robotto.RobotoButton;
import au.com.valrevan.view.robotto.RobotoTextView;

import viewbinding.ViewFinder;

/**
 * A view binding for a linear layout with a button and two text views.
 */
public final class ButtonTextViewsBinding {
    private final LinearLayout rootView;

    public final RobotoButton button;

    public final RobotoTextView textView1;

    public final RobotoTextView textView2;

    private ButtonTextViewsBinding(LinearLayout rootView, RobotoButton button, RobotoTextView textView1, RobotoTextView textView2) {
        this.rootView = rootView;
        this.button = button;
        this.textView1 = textView1;
        this.textView2 = textView2;
    }

    /**
     * The button is looked up first, then textView1, then textView2. id tracks the current lookup,
     * so if only textView2 is missing, the message names BUTTON_TEXT_VIEW2. The root is cast to
     * LinearLayout only after all three lookups succeed; a root of another type throws
     * ClassCastException.
     */
    public static ButtonTextViewsBinding bind(View view) {
        int id = ViewIds.BUTTON_TEXT_BUTTON;
        RobotoButton button = (RobotoButton) ViewFinder.find(view, id);
        if (button != null) {
            id = ViewIds.BUTTON_TEXT_VIEW1;
            RobotoTextView textView1 = (RobotoTextView) ViewFinder.find(view, id);
            if (textView1 != null) {
                id = ViewIds.BUTTON_TEXT_VIEW2;
                RobotoTextView textView2 = (RobotoTextView) ViewFinder.find(view, id);
                if (textView2 != null) {
                    return new ButtonTextViewsBinding((LinearLayout) view, button, textView1, textView2);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
