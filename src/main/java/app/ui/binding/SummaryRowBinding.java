/*
 * Gives typed access to a row with a LinearLayout root, a start icon, an end icon and three text
 * views. bind resolves the five children in order, keeping id on the current lookup, so the first
 * missing one is named in the thrown message.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.resources5.ViewIds;

import au.com.valrevan.view.robotto.RobotoTextView;

import views.ViewFinder;

public final class SummaryRowBinding
{
    private final LinearLayout rootView;

    public final ImageView startIcon;

    public final ImageView endIcon;

    public final RobotoTextView titleText;

    public final RobotoTextView subtitleText;

    public final RobotoTextView valueText;

    private SummaryRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView startIcon,
        @NonNull ImageView endIcon, @NonNull RobotoTextView titleText,
        @NonNull RobotoTextView subtitleText, @NonNull RobotoTextView valueText)
    {
        this.rootView = rootView;
        this.startIcon = startIcon;
        this.endIcon = endIcon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
    }

    @NonNull
    public static SummaryRowBinding bind(@NonNull View rootView)
    {
        int id;
        missingId:
        {
            // startIcon and endIcon both use plain ImageView casts, so either may be any ImageView
            // subclass in the layout.
            id = ViewIds.startIcon;
            ImageView startIcon = (ImageView) ViewFinder.find(rootView, id);
            if (startIcon == null) {
                break missingId;
            }

            id = ViewIds.endIcon;
            ImageView endIcon = (ImageView) ViewFinder.find(rootView, id);
            if (endIcon == null) {
                break missingId;
            }

            id = ViewIds.summaryTitleText;
            RobotoTextView titleText = (RobotoTextView) ViewFinder.find(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.summarySubtitleText;
            RobotoTextView subtitleText = (RobotoTextView) ViewFinder.find(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // valueText reads ViewIds.infoText, the same ID CardBinding uses for its subtitle, so
            // changing that ID in resources affects both bindings.
            id = ViewIds.infoText;
            RobotoTextView valueText = (RobotoTextView) ViewFinder.find(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            // The root must be a LinearLayout; any other type throws ClassCastException here,
            // after all five children are found.
            return new SummaryRowBinding((LinearLayout) rootView, startIcon, endIcon, titleText,
                subtitleText, valueText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
