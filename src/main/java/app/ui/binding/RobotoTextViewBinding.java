/*
 * Wraps a view that is itself a RobotoTextView, holding it as both root and textView; bind rejects
 * null with NullPointerException and any other type with ClassCastException at the cast.
 */
package app.ui.binding;

import android.view.View;

import au.com.valrevan.view.robotto.RobotoTextView;

public final class RobotoTextViewBinding {
    private final RobotoTextView root;
    public final RobotoTextView textView;
    private RobotoTextViewBinding(RobotoTextView root, RobotoTextView textView) {
        this.root = root;
        this.textView = textView;
    }

    public static RobotoTextViewBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        RobotoTextView textView = (RobotoTextView) rootView;
        return new RobotoTextViewBinding(textView, textView);
    }

}
