/*
 * Gives typed access to a card layout whose root is a CustomRoundCardView, holding its icon, title
 * and subtitle views. bind checks the three lookups in order and throws on the first ID that is
 * missing, naming it by its resource name.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

import app.resources5.ViewIds;

import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.widget.ColorFilterImageView;
import au.com.valrevan.widget.CustomRoundCardView;

import views.ViewFinder;

public final class CardBinding
{
    private final CustomRoundCardView rootView;

    public final ColorFilterImageView iconView;

    public final RobotoTextView titleText;

    public final RobotoTextView subtitleText;

    private CardBinding(@NonNull CustomRoundCardView rootView,
        @NonNull ColorFilterImageView iconView, @NonNull RobotoTextView titleText,
        @NonNull RobotoTextView subtitleText)
    {
        this.rootView = rootView;
        this.iconView = iconView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public static CardBinding bind(@NonNull View rootView)
    {
        int id;
        missingId:
        {
            id = ViewIds.cardIcon;
            ColorFilterImageView iconView = (ColorFilterImageView) ViewFinder.find(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = ViewIds.cardTitleText;
            RobotoTextView titleText = (RobotoTextView) ViewFinder.find(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The subtitle field is filled from ViewIds.infoText, the same ID SummaryRowBinding
            // reads for its value text.
            id = ViewIds.infoText;
            RobotoTextView subtitleText = (RobotoTextView) ViewFinder.find(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the view passed in is not a
            // CustomRoundCardView, even when all three children were found.
            return new CardBinding((CustomRoundCardView) rootView, iconView, titleText,
                subtitleText);
        }
        // Example: if the icon and title are found but infoText is not, id still equals
        // ViewIds.infoText here, so the message ends with that ID's package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
