/*
 * Binds a LinearLayout row to its icon and three text views through the static bind. bind finds
 * each child by id, throws naming the first one missing, and casts the row root to LinearLayout
 * only after all four are found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import app.resources5.ViewIds;

import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.widget.ColorFilterImageView;

import viewbinding.ViewFinder;

public final class ImageTextRowBinding2 {

    private final LinearLayout root;

    public final ColorFilterImageView icon;

    public final RobotoTextView primaryText;

    public final RobotoTextView secondaryText;

    public final RobotoTextView tertiaryText;

    private ImageTextRowBinding2(LinearLayout root, ColorFilterImageView icon, RobotoTextView primaryText, RobotoTextView secondaryText, RobotoTextView tertiaryText) {
        this.root = root;
        this.icon = icon;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
    }

    /**
     * Lookup order is icon, primary, secondary, tertiary, and id always holds the last id tried,
     * so a null secondaryText leads to a message naming ViewIds.imageTextSecondary. The row itself
     * is only cast, never looked up, so it must be a LinearLayout or a ClassCastException follows.
     */
    public static ImageTextRowBinding2 bind(View view) {
        int id;
        missingId: {
            id = ViewIds.imageTextIcon;
            au.com.valrevan.widget.ColorFilterImageView icon = ViewFinder.findViewById(view, id);
            if (icon != null) {
                id = ViewIds.imageTextPrimary;
                au.com.valrevan.view.robotto.RobotoTextView primaryText = ViewFinder.findViewById(view, id);
                if (primaryText != null) {
                    id = ViewIds.imageTextSecondary;
                    au.com.valrevan.view.robotto.RobotoTextView secondaryText = ViewFinder.findViewById(view, id);
                    if (secondaryText != null) {
                        id = ViewIds.imageTextTertiary;
                        au.com.valrevan.view.robotto.RobotoTextView tertiaryText = ViewFinder.findViewById(view, id);
                        if (tertiaryText != null) {
                            return new ImageTextRowBinding2((LinearLayout) view, icon, primaryText, secondaryText, tertiaryText);
                        }
                        break missingId;
                    }
                    break missingId;
                }
                break missingId;
            }
        }
        // Reached only through a break, with id still holding the id of the child that was not
        // found.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
