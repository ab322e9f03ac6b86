/*
 * Binds a LinearLayout whose only required child is the text view found by message_text, and uses
 * the root itself as the container.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import au.com.valrevan.view.robotto.RobotoTextView;

import app.resources5.ViewIds;
import app.views.ViewFinder;

public final class SimpleTextBinding {

    @NonNull private final LinearLayout rootView;

    /**
     * Not looked up: bind assigns the root here, so container and rootView refer to the same
     * LinearLayout.
     */
    @NonNull public final LinearLayout container;

    @NonNull public final RobotoTextView messageText;

    private SimpleTextBinding(@NonNull LinearLayout rootView,
            @NonNull RobotoTextView messageText, @NonNull LinearLayout container) {
        this.rootView = rootView;
        this.messageText = messageText;
        this.container = container;
    }

    @NonNull
    public static SimpleTextBinding bind(@NonNull View rootView) {
        // With only one required view, a direct null check replaces the labeled block; if the view
        // is absent, the NullPointerException names message_text.
        int id = ViewIds.message_text;
        RobotoTextView messageText = ViewFinder.findViewById(rootView, id);
        if (messageText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast follows the lookup, so a root of the wrong type throws ClassCastException only
        // when message_text exists.
        LinearLayout container = (LinearLayout) rootView;

        return new SimpleTextBinding((LinearLayout) rootView, messageText, container);
    }
}
