package app.ui.binding;

import android.view.View;

import au.com.valrevan.view.robotto.RobotoTextView;

/**
 * A view binding for a single text view.
 */
public final class SingleTextViewBinding {
    private final RobotoTextView rootView;

    public final RobotoTextView textView;

    private SingleTextViewBinding(RobotoTextView rootView, RobotoTextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    /**
     * Null throws NullPointerException; a view of another type fails the cast. rootView and
     * textView always refer to one object.
     */
    public static SingleTextViewBinding bind(View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        } else {
            RobotoTextView array = (RobotoTextView) view;
            return new SingleTextViewBinding(array, array);
        }
    }
}
