/*
 * Wraps a LinearLayout root and the RobotoTextView found under ViewIds.titleText. No inflate is
 * provided, so the view must already exist. bind throws NullPointerException naming the id when
 * the text is absent, and ClassCastException when the root is not a LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import app.resources5.ViewIds;
import au.com.valrevan.view.robotto.RobotoTextView;
import viewbinding.ViewFinder;

public final class TitleBinding {
    private final LinearLayout rootView;
    public final RobotoTextView titleText;
    
    private TitleBinding(LinearLayout rootView, RobotoTextView titleText) {
        this.rootView = rootView;
        this.titleText = titleText;
    }

    public static TitleBinding bind(View rootView) {
        final int titleText = ViewIds.titleText;
        RobotoTextView title = (RobotoTextView) ViewFinder.findChildViewById(rootView, titleText);
        if (title == null) {
            throw new NullPointerException(missingId(rootView, titleText));
        }
        // The root cast runs only after the title lookup succeeds.
        return new TitleBinding((LinearLayout) rootView, title);
    }
    
    public LinearLayout getRoot() {
        return rootView;
    }

    private static String missingId(View root, int id) {
        return "Missing required view with ID: " + root.getResources().getResourceName(id);
    }
}
