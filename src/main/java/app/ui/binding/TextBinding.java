package app.ui.binding;

import android.view.View;

import au.com.valrevan.view.robotto.RobotoTextView;

/**
 * A layout binding class used to access the views of a layout
 * and instantiate a {@link TextBinding} object.
 */
public final class TextBinding {
    private final RobotoTextView root;

    /**
     * The root {@link RobotoTextView} of the layout.
     */
    public final RobotoTextView text;

    private TextBinding(RobotoTextView root, RobotoTextView text) {
        this.root = root;
        this.text = text;
    }

    /**
     * Bind the views in {@link #root this binding}.
     * @param rootView the root view of the layout.
     * @return an instance of {@link TextBinding} that provides access to the
     * views in the {@link #bind bound} layout.
     * @throws NullPointerException if {@code rootView} is null.
     */
    public static TextBinding bind(View rootView) {
        // Casting null succeeds in Java, so without this check a binding holding null views would
        // be returned.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root is the only view, so root and text are the same object.
        final RobotoTextView text = (RobotoTextView) rootView;
        return new TextBinding(text, text);
    }
}
