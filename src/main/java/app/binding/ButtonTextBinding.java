/*
 * Binds a LinearLayout root holding a button and a text label, found by CodesC.actionButton and
 * CodesC.detailText. bind checks the button first, then the text, and throws naming whichever id
 * is missing first.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import au.com.valrevan.view.robotto.RobotoButton;
import au.com.valrevan.view.robotto.RobotoTextView;

import app.constants4.CodesC;

public final class ButtonTextBinding {
    private final LinearLayout rootView;
    public final RobotoButton buttonView;
    public final RobotoTextView textView;

    private ButtonTextBinding(LinearLayout rootView, RobotoButton buttonView,
            RobotoTextView textView) {
        this.rootView = rootView;
        this.buttonView = buttonView;
        this.textView = textView;
    }

    /**
     * The root must be a LinearLayout or the cast on success throws ClassCastException; i stays on
     * the failing id so the message names it.
     */
    public static ButtonTextBinding bind(View view) {
        int i = CodesC.actionButton;
        RobotoButton buttonView = ViewBindings.findChildViewById(view, i);
        if (buttonView != null) {
            i = CodesC.detailText;
            RobotoTextView textView = ViewBindings.findChildViewById(view, i);
            if (textView != null) {
                return new ButtonTextBinding((LinearLayout) view, buttonView, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
