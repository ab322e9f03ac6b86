package app.ui.binding;

import android.view.View;

import au.com.valrevan.view.robotto.RobotoTextView;

/**
 * A view binding for a single text view.
 */
public final class SingleTextViewBinding {
    private final RobotoTextView rootView;

    public final RobotoTextView txtCategory;

    private SingleTextViewBinding(RobotoTextView rootView, RobotoTextView txtCategory) {
        this.rootView = rootView;
        this.txtCategory = txtCategory;
    }

    /**
     * Null throws NullPointerException; a view of another type fails the cast. rootView and
     * txtCategory always refer to one object.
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
