package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.valrevan.view.robotto.RobotoTextView;

import app.resources5.ViewIds;
import app.views.ViewFinder;

import mqui.customview.MqButton;

/**
 * Holds typed references to the views of one button row. Instances come only from bind, so every
 * field is non-null once an instance exists.
 */
public final class ButtonRowBinding2 {

    @NonNull private final LinearLayout rootView;

    @NonNull public final View divider;

    @NonNull public final MqButton actionButton;

    @NonNull public final ImageButton closeButton;

    @NonNull public final ConstraintLayout contentLayout;

    @NonNull public final View separator;

    @NonNull public final RobotoTextView subtitleText;

    @NonNull public final RobotoTextView titleText;

    private ButtonRowBinding2(@NonNull LinearLayout rootView, @NonNull View divider,
            @NonNull MqButton actionButton, @NonNull ImageButton closeButton,
            @NonNull ConstraintLayout contentLayout, @NonNull View separator,
            @NonNull RobotoTextView subtitleText, @NonNull RobotoTextView titleText) {
        this.rootView = rootView;
        this.divider = divider;
        this.actionButton = actionButton;
        this.closeButton = closeButton;
        this.contentLayout = contentLayout;
        this.separator = separator;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    @NonNull
    public static ButtonRowBinding2 bind(@NonNull View rootView) {
        // Looks up each required view in turn; a missing one breaks out with its id.
        int id;
        // Leaving this block by break skips the return, so the code after it runs only when a
        // lookup came back null. At that point id still holds that lookup's id.
        missingId: {
            id = ViewIds.top_divider;
            View divider = ViewFinder.findViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ViewIds.action_button;
            MqButton actionButton = ViewFinder.findViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ViewIds.close_button;
            ImageButton closeButton = ViewFinder.findViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = ViewIds.button_row_content;
            ConstraintLayout contentLayout = ViewFinder.findViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ViewIds.separator;
            View separator = ViewFinder.findViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }

            id = ViewIds.row_subtitle_text;
            RobotoTextView subtitleText = ViewFinder.findViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ViewIds.row_title_text;
            RobotoTextView titleText = ViewFinder.findViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The root must itself be a LinearLayout, or this cast throws ClassCastException after
            // all lookups have succeeded.
            return new ButtonRowBinding2((LinearLayout) rootView, divider, actionButton, closeButton,
                contentLayout, separator, subtitleText, titleText);
        }
        // getResourceName turns the id into its "package:type/entry" name for the message. An id
        // absent from the resources would make it throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
