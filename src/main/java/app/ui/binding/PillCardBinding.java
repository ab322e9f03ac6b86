/*
 * Gives typed access to a pill card whose root is a CustomRoundCardView: a pill, a LinearLayout
 * content area, an icon and three text views. bind looks the six children up in a fixed order with
 * id set to the current lookup, so the first missing view ends the block and the thrown message
 * names that ID's resource name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.resources5.ViewIds;

import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.widget.CustomRoundCardView;

import mqui.customview.MqPill;

import views.ViewFinder;

public final class PillCardBinding
{
    private final CustomRoundCardView rootView;

    public final MqPill pill;

    public final LinearLayout contentLayout;

    public final ImageView iconView;

    public final RobotoTextView titleText;

    public final RobotoTextView subtitleText;

    public final RobotoTextView valueText;

    private PillCardBinding(@NonNull CustomRoundCardView rootView, @NonNull MqPill pill,
        @NonNull LinearLayout contentLayout, @NonNull ImageView iconView,
        @NonNull RobotoTextView titleText, @NonNull RobotoTextView subtitleText,
        @NonNull RobotoTextView valueText)
    {
        this.rootView = rootView;
        this.pill = pill;
        this.contentLayout = contentLayout;
        this.iconView = iconView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
    }

    @NonNull
    public static PillCardBinding bind(@NonNull View rootView)
    {
        int id;
        missingId:
        {
            // ViewIds.pill is the same ID CashFlowCardBinding binds, and both bindings cast it to
            // MqPill, so each layout needs an MqPill under it.
            id = ViewIds.pill;
            MqPill pill = (MqPill) ViewFinder.find(rootView, id);
            if (pill == null) {
                break missingId;
            }

            id = ViewIds.pillContentLayout;
            LinearLayout contentLayout = (LinearLayout) ViewFinder.find(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            // The icon is bound as a plain ImageView, so any ImageView subclass in the layout
            // passes the cast.
            id = ViewIds.pillIcon;
            ImageView iconView = (ImageView) ViewFinder.find(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = ViewIds.pillTitleText;
            RobotoTextView titleText = (RobotoTextView) ViewFinder.find(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // subtitleText is read from ViewIds.captionText, which SwitchRowBinding2 also uses for
            // its label.
            id = ViewIds.captionText;
            RobotoTextView subtitleText = (RobotoTextView) ViewFinder.find(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ViewIds.pillValueText;
            RobotoTextView valueText = (RobotoTextView) ViewFinder.find(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            return new PillCardBinding((CustomRoundCardView) rootView, pill, contentLayout,
                iconView, titleText, subtitleText, valueText);
        }
        // Example: with pill, content layout and icon present but pillTitleText absent, id is
        // ViewIds.pillTitleText here and the last two lookups never run.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
