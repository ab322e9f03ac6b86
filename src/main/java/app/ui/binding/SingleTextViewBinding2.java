/*
 * Binds a single RobotoTextView root, storing the same object as both rootView and textView.
 */
package app.ui.binding;

import android.view.View;

import au.com.valrevan.view.robotto.RobotoTextView;

/**
 * A view binding for a single text view.
 */
public final class SingleTextViewBinding2 {
    private final RobotoTextView rootView;

    public final RobotoTextView textView;

    private SingleTextViewBinding2(RobotoTextView rootView, RobotoTextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    /**
     * A null view throws NullPointerException; any other type fails the cast.
     */
    public static SingleTextViewBinding2 bind(View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        } else {
            RobotoTextView array = (RobotoTextView) view;
            return new SingleTextViewBinding2(array, array);
        }
    }
}
