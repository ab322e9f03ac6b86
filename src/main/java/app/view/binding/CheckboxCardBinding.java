/*
 * Binds a card holding a checkbox, a description text and an emoji-capable text. The card can come
 * from an existing view through bind, or inflate can build it from the checkbox card layout first.
 * bind checks the three ids in that order and throws, naming the first whose lookup returns null.
 * getRoot returns the card so the caller can place it.
 */
package app.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.emoji.widget.EmojiAppCompatTextView;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.view.util.ViewFinder;
import au.com.valrevan.view.robotto.RobotoCheckBox;
import au.com.valrevan.view.robotto.RobotoTextView;

public final class CheckboxCardBinding {
    private final CardView root;

    public final RobotoCheckBox checkBox;

    public final RobotoTextView descriptionText;

    public final EmojiAppCompatTextView emojiText;

    private CheckboxCardBinding(final CardView root, final RobotoCheckBox checkBox,
            final RobotoTextView descriptionText, final EmojiAppCompatTextView emojiText) {
        this.root = root;
        this.checkBox = checkBox;
        this.descriptionText = descriptionText;
        this.emojiText = emojiText;
    }

    /**
     * If both checkBox and descriptionText are absent, only the checkBox id appears in the
     * message, because the later lookups never run.
     */
    public static CheckboxCardBinding bind(final View view) {
        int id = ViewIds.checkBox;
        RobotoCheckBox checkBox = ViewFinder.findChildViewById(view, id);
        if (checkBox != null) {
            id = ViewIds.descriptionText;
            RobotoTextView descriptionText = ViewFinder.findChildViewById(view, id);
            if (descriptionText != null) {
                id = ViewIds.emojiText;
                EmojiAppCompatTextView emojiText = ViewFinder.findChildViewById(view, id);
                if (emojiText != null) {
                    return new CheckboxCardBinding((CardView)view, checkBox, descriptionText, emojiText);
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * attachToParent is always passed to the inflater as false, so the parent only supplies layout
     * params. When attachToParent is true the view is added afterwards, and parent must then be
     * non-null.
     */
    public static CheckboxCardBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
            final boolean attachToParent) {
        final View view = inflater.inflate(LayoutIds.checkboxCard, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // bind runs after any addView. A missing child therefore throws while the view is already
        // attached to the parent.
        return bind(view);
    }

    public CardView getRoot() {
        return root;
    }
}
