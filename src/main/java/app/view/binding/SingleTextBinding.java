/*
 * Binds a LinearLayout that holds one RobotoTextView, found under ViewIds.descriptionText. It
 * works either from an existing view or by inflating the single text layout first.
 */
package app.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.view.util.ViewFinder;
import au.com.valrevan.view.robotto.RobotoTextView;

public final class SingleTextBinding {
    private final LinearLayout root;

    /**
     * Found under ViewIds.descriptionText, the same id CheckboxCardBinding uses for its
     * description text.
     */
    public final RobotoTextView textView;

    private SingleTextBinding(final LinearLayout root, final RobotoTextView textView) {
        this.root = root;
        this.textView = textView;
    }

    /**
     * A missing text throws with the descriptionText resource name. A root that is not a
     * LinearLayout throws ClassCastException at the cast.
     */
    public static SingleTextBinding bind(final View view) {
        int id = ViewIds.descriptionText;
        RobotoTextView textView = ViewFinder.findChildViewById(view, id);
        if (textView != null) {
            return new SingleTextBinding((LinearLayout)view, textView);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static SingleTextBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
            final boolean attachToParent) {
        // Inflates with attach set to false and adds to parent only on request. parent must be
        // non-null when attachToParent is true, and bind runs after the add.
        final View view = inflater.inflate(LayoutIds.singleText, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public LinearLayout getRoot() {
        return root;
    }
}
