/*
 * Binds a LinearLayout-rooted layout to one RobotoTextView found under ViewIds.text, and throws
 * with that id's resource name when the view is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import app.resources5.ViewIds;
import viewbinding.ViewFinder;

import au.com.valrevan.view.robotto.RobotoTextView;

public final class TitleTextBinding {
    private final LinearLayout rootView;

    public final RobotoTextView text;

    private TitleTextBinding(LinearLayout rootView, RobotoTextView text) {
        this.rootView = rootView;
        this.text = text;
    }

    public static TitleTextBinding bind(View rootView) {
        int id;
        id = ViewIds.text;
        RobotoTextView text = (RobotoTextView)ViewFinder.find(rootView, id);
        if (text == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        // The root is cast only after the text view is found.
        return new TitleTextBinding((LinearLayout)rootView, text);
    }
}
