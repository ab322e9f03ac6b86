/*
 * Binds an already inflated card view to typed references for its six required children, so
 * callers can reach them without repeated lookups. The only entry point is the static bind. It
 * looks up each child by id in a fixed order and stops at the first one it cannot find, reporting
 * it by resource name. Otherwise it casts the passed view to CustomRoundCardView and stores it
 * with the children in final fields.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.resources5.ViewIds;

import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.widget.CustomRoundCardView;

import viewbinding.ViewFinder;

/**
 * Instances come only from bind; each field is set once in the private constructor, and each child
 * field is non-null by the time bind returns.
 */
public final class CardDetailBinding2 {

    /**
     * The passed-in view itself, not a looked-up child; no getter for it is defined in this class.
     */
    private final CustomRoundCardView root;

    public final LinearLayoutCompat header;

    public final View torriMexWidgetDaysSinceThreatDivider;

    public final RobotoTextView titleText;

    public final LinearLayoutCompat torriMexWidgetDaysSinceThreat;

    public final RobotoTextView valueText;

    public final RobotoTextView subtitleText;

    private CardDetailBinding2(CustomRoundCardView root, LinearLayoutCompat header, View torriMexWidgetDaysSinceThreatDivider, RobotoTextView titleText, LinearLayoutCompat torriMexWidgetDaysSinceThreat, RobotoTextView valueText, RobotoTextView subtitleText) {
        this.root = root;
        this.header = header;
        this.torriMexWidgetDaysSinceThreatDivider = torriMexWidgetDaysSinceThreatDivider;
        this.titleText = titleText;
        this.torriMexWidgetDaysSinceThreat = torriMexWidgetDaysSinceThreat;
        this.valueText = valueText;
        this.subtitleText = subtitleText;
    }

    /**
     * The view must be the card's root and a CustomRoundCardView. Lookups run header, divider,
     * title, row, value, subtitle, and id always holds the id of the last one tried. If the
     * divider lookup returns null, the breaks leave the labeled block with id equal to
     * ViewIds.cardDetailDivider, so the exception names that resource. The cast runs only after
     * all six are found, so a root of the wrong type fails with ClassCastException rather than
     * with the missing-view error.
     */
    public static CardDetailBinding2 bind(View view) {
        int id;
        missingId: {
            id = ViewIds.cardDetailHeader;
            androidx.appcompat.widget.LinearLayoutCompat header = ViewFinder.findViewById(view, id);
            if (header != null) {
                id = ViewIds.cardDetailDivider;
                View torriMexWidgetDaysSinceThreatDivider = ViewFinder.findViewById(view, id);
                if (torriMexWidgetDaysSinceThreatDivider != null) {
                    id = ViewIds.cardDetailTitle;
                    au.com.valrevan.view.robotto.RobotoTextView titleText = ViewFinder.findViewById(view, id);
                    if (titleText != null) {
                        id = ViewIds.cardDetailRow;
                        androidx.appcompat.widget.LinearLayoutCompat torriMexWidgetDaysSinceThreat = ViewFinder.findViewById(view, id);
                        if (torriMexWidgetDaysSinceThreat != null) {
                            id = ViewIds.cardDetailValue;
                            au.com.valrevan.view.robotto.RobotoTextView valueText = ViewFinder.findViewById(view, id);
                            if (valueText != null) {
                                id = ViewIds.cardDetailSubtitle;
                                au.com.valrevan.view.robotto.RobotoTextView subtitleText = ViewFinder.findViewById(view, id);
                                if (subtitleText != null) {
                                    return new CardDetailBinding2((CustomRoundCardView) view, header, torriMexWidgetDaysSinceThreatDivider, titleText, torriMexWidgetDaysSinceThreat, valueText, subtitleText);
                                }
                                break missingId;
                            }
                            break missingId;
                        }
                        break missingId;
                    }
                    break missingId;
                }
                break missingId;
            }
        }
        // getResourceName turns the numeric id into its package:type/name form, so the message
        // shows a readable name instead of a number.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
