/*
 * Keeps typed references to the four required views of an already inflated layout whose root is a
 * LinearLayout. Instances come only from bind, which looks the IDs up in a fixed order and throws
 * on the first absent view, naming it by its resource name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import au.com.valrevan.view.robotto.RobotoTextView;

import com.google.android.material.card.MaterialCardView;

import app.resources5.ViewIds;

public final class CardItemBinding2 {
    private final LinearLayout rootView;

    /**
     * Filled from the view with ID cardIcon.
     */
    public final ImageView imgAttachment;

    public final MaterialCardView card;

    /**
     * Filled from the view with ID cardLabel.
     */
    public final TextView txtAdditionalAttachment;

    /**
     * Filled from the view with ID cardDescription.
     */
    public final RobotoTextView descriptionText;

    private CardItemBinding2(LinearLayout rootView, ImageView imgAttachment, MaterialCardView card,
            TextView txtAdditionalAttachment, RobotoTextView descriptionText) {
        this.rootView = rootView;
        this.imgAttachment = imgAttachment;
        this.card = card;
        this.txtAdditionalAttachment = txtAdditionalAttachment;
        this.descriptionText = descriptionText;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * id always holds the ID last tried. For example, if cardIcon and card are found but cardLabel
     * is not, the message names cardLabel and cardDescription is never looked up. If all four
     * views are found but the root is not a LinearLayout, the cast on the return line throws
     * ClassCastException.
     */
    public static CardItemBinding2 bind(View view) {
        int id;
        id = ViewIds.cardIcon;
        ImageView imgAttachment = ViewBindings.findChildViewById(view, id);
        if (imgAttachment != null) {
            id = ViewIds.card;
            MaterialCardView card = ViewBindings.findChildViewById(view, id);
            if (card != null) {
                id = ViewIds.cardLabel;
                TextView txtAdditionalAttachment = ViewBindings.findChildViewById(view, id);
                if (txtAdditionalAttachment != null) {
                    id = ViewIds.cardDescription;
                    RobotoTextView descriptionText = ViewBindings.findChildViewById(view, id);
                    if (descriptionText != null) {
                        return new CardItemBinding2((LinearLayout) view, imgAttachment, card, txtAdditionalAttachment, descriptionText);
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
