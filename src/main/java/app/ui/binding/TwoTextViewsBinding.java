/*
 * Binds a LinearLayout root with two RobotoTextViews found by ID, and throws a
 * NullPointerException naming the first ID whose lookup returns null.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import app.resources5.ViewIds;

import au.com.valrevan.view.robotto.RobotoTextView;

import viewbinding.ViewFinder;

/**
 * A view binding for a linear layout with two text views.
 */
public final class TwoTextViewsBinding {
    private final LinearLayout rootView;

    public final LinearLayout layout;

    public final RobotoTextView textView1;

    public final RobotoTextView textView2;

    private TwoTextViewsBinding(LinearLayout rootView, LinearLayout layout, RobotoTextView textView1, RobotoTextView textView2) {
        this.rootView = rootView;
        this.layout = layout;
        this.textView1 = textView1;
        this.textView2 = textView2;
    }

    public static TwoTextViewsBinding bind(View view) {
        // Unlike the other bind methods in this package, the root is cast before any lookup. A
        // root that is not a LinearLayout fails immediately, and layout ends up the same object as
        // rootView.
        LinearLayout layout = (LinearLayout) view;
        int id = ViewIds.TWO_TEXT_VIEWS_TEXT1;
        RobotoTextView textView1 = (RobotoTextView) ViewFinder.find(view, id);
        if (textView1 != null) {
            id = ViewIds.TWO_TEXT_VIEWS_TEXT2;
            RobotoTextView textView2 = (RobotoTextView) ViewFinder.find(view, id);
            if (textView2 != null) {
                return new TwoTextViewsBinding(layout, layout, textView1, textView2);
            }
        }
        // id holds TWO_TEXT_VIEWS_TEXT1 or TWO_TEXT_VIEWS_TEXT2, whichever lookup returned null
        // first.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
