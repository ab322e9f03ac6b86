/*
 * Gathers seven child views of an alert layout and the root ConstraintLayout into public fields.
 * bind searches the children in a fixed order and throws on the first null result, naming the id
 * it last tried. The root is held twice, as the private root and the public contentLayout. The
 * class has only bind, so inflation happens at the caller.
 */
package app.view.binding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ViewIds;
import app.view.util.ViewFinder;
import au.com.valrevan.banking.ntb.view.NtbAlertCardView;

public final class AlertCardBinding {
    private final ConstraintLayout root;

    public final NtbAlertCardView alertCard;

    public final TextView primaryText;

    public final TextView secondaryText;

    public final TextView detailText;

    public final TextView actionText;

    public final CardView contentCard;

    public final ConstraintLayout contentLayout;

    public final CardView footerCard;

    /**
     * Arguments arrive in lookup order. contentLayout and root receive the same object from bind.
     */
    private AlertCardBinding(final ConstraintLayout root, final NtbAlertCardView alertCard,
            final TextView primaryText, final TextView secondaryText, final TextView detailText,
            final TextView actionText, final CardView contentCard, final ConstraintLayout contentLayout,
            final CardView footerCard) {
        this.root = root;
        this.alertCard = alertCard;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.detailText = detailText;
        this.actionText = actionText;
        this.contentCard = contentCard;
        this.contentLayout = contentLayout;
        this.footerCard = footerCard;
    }

    /**
     * Every step stores its id before the lookup, so a failure at any level leaves id naming the
     * missing view. Example: alertCard and primaryText are found and secondaryText is null; the
     * exception names ViewIds.secondaryText.
     */
    public static AlertCardBinding bind(final View view) {
        int id = ViewIds.alertCard;
        NtbAlertCardView alertCard = ViewFinder.findChildViewById(view, id);
        if (alertCard != null) {
            id = ViewIds.primaryText;
            TextView primaryText = ViewFinder.findChildViewById(view, id);
            if (primaryText != null) {
                id = ViewIds.secondaryText;
                TextView secondaryText = ViewFinder.findChildViewById(view, id);
                if (secondaryText != null) {
                    id = ViewIds.detailText;
                    TextView detailText = ViewFinder.findChildViewById(view, id);
                    if (detailText != null) {
                        id = ViewIds.actionText;
                        TextView actionText = ViewFinder.findChildViewById(view, id);
                        if (actionText != null) {
                            id = ViewIds.contentCard;
                            CardView contentCard = ViewFinder.findChildViewById(view, id);
                            if (contentCard != null) {
                                id = ViewIds.footerCard;
                                // The root is cast before footerCard is looked up, while id
                                // already names footerCard. A root that is not a ConstraintLayout
                                // therefore throws ClassCastException even when footerCard would
                                // also be missing.
                                ConstraintLayout contentLayout = (ConstraintLayout)view;
                                CardView footerCard = ViewFinder.findChildViewById(view, id);
                                if (footerCard != null) {
                                    return new AlertCardBinding(contentLayout, alertCard, primaryText, secondaryText, detailText, actionText, contentCard, contentLayout, footerCard);
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message carries the resource name of the last id tried, which is the first missing
        // view in lookup order.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
