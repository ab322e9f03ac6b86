/*
 * Binds an existing view whose root is a LinearLayout, resolving a nested layout bound as
 * ItemBinding and a message text view beneath it. Only bind creates instances, so the caller
 * supplies the inflated view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import au.com.valrevan.view.robotto.RobotoTextView;

import app.resources5.ViewIds;

public final class IncludeTextCardBinding {
    private final LinearLayout rootView;

    public final ItemBinding includedBinding;

    public final RobotoTextView messageText;

    private IncludeTextCardBinding(LinearLayout rootView, ItemBinding includedBinding,
            RobotoTextView messageText) {
        this.rootView = rootView;
        this.includedBinding = includedBinding;
        this.messageText = messageText;
    }

    public static IncludeTextCardBinding bind(View view) {
        int id;
        id = ViewIds.divider;
        // The view with ID divider is the root of the nested layout handed to ItemBinding.bind.
        // That call runs before messageText is looked up, so a failure inside it surfaces first.
        View childView = ViewBindings.findChildViewById(view, id);
        if (childView != null) {
            ItemBinding includedBinding = ItemBinding.bind(childView);
            id = ViewIds.messageText;
            RobotoTextView messageText = ViewBindings.findChildViewById(view, id);
            if (messageText != null) {
                // The root is cast to LinearLayout only after both lookups succeed.
                return new IncludeTextCardBinding((LinearLayout) view, includedBinding, messageText);
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
