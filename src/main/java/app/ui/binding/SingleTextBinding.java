/*
 * Binds a LinearLayout root whose single required child is a RobotoTextView at
 * ViewIds.messageText.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import app.resources5.ViewIds;
import viewbinding.ViewFinder;

import au.com.valrevan.view.robotto.RobotoTextView;

public final class SingleTextBinding {

    public final RobotoTextView messageText;

    private final LinearLayout root;

    private SingleTextBinding(LinearLayout root, RobotoTextView messageText) {
        this.root = root;
        this.messageText = messageText;
    }

    public static SingleTextBinding bind(View rootView) {
        int id = ViewIds.messageText;
        final RobotoTextView messageText = (RobotoTextView) ViewFinder.findChildView(rootView, id);
        // A missing child throws a NullPointerException naming ViewIds.messageText before the root
        // is cast, so a binding is never built with a null messageText.
        if (messageText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return new SingleTextBinding((LinearLayout) rootView, messageText);
    }
}
