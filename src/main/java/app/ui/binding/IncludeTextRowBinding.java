/*
 * Binds an existing view whose root is a LinearLayout to a nested ItemBinding and one text view
 * beneath it. Only bind creates instances, so the caller supplies the inflated view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import au.com.valrevan.view.robotto.RobotoTextView;

import app.resources5.ViewIds;

public final class IncludeTextRowBinding {
    private final LinearLayout rootView;

    public final ItemBinding includedBinding;

    public final RobotoTextView textView;

    private IncludeTextRowBinding(LinearLayout rootView, ItemBinding includedBinding,
            RobotoTextView textView) {
        this.rootView = rootView;
        this.includedBinding = includedBinding;
        this.textView = textView;
    }

    public static IncludeTextRowBinding bind(View view) {
        int id;
        id = ViewIds.divider;
        // The view with ID divider roots the nested layout and is bound as ItemBinding before the
        // text lookup. Any error from that bind therefore comes before messageText is checked.
        View childView = ViewBindings.findChildViewById(view, id);
        if (childView != null) {
            ItemBinding includedBinding = ItemBinding.bind(childView);
            id = ViewIds.messageText;
            // The text view comes from ID messageText. If it is absent, id still holds that ID and
            // the exception names it.
            RobotoTextView textView = ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                return new IncludeTextRowBinding((LinearLayout) view, includedBinding, textView);
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
