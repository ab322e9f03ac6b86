/*
 * Turns the children of an already inflated button row, rooted in a LinearLayout, into typed
 * public fields. bind checks each required id in a fixed order and builds the object only when
 * every lookup succeeds. The first absent id ends bind with a NullPointerException that carries
 * that id's resource name.
 */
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

public final class ButtonRowBinding2 {

    @NonNull private final LinearLayout rootView;

    /**
     * Field names differ from the layout ids: this field comes from top_divider, applyButton from
     * action_button, ivInfo from close_button, belowButtonLine from separator, and the two
     * description texts from row_subtitle_text and row_title_text.
     */
    @NonNull public final View aboveButtonLine;

    @NonNull public final MqButton applyButton;

    @NonNull public final ImageButton ivInfo;

    @NonNull public final ConstraintLayout contentLayout;

    @NonNull public final View belowButtonLine;

    @NonNull public final RobotoTextView buttonDescriptionHint;

    @NonNull public final RobotoTextView buttonDescription;

    private ButtonRowBinding2(@NonNull LinearLayout rootView, @NonNull View aboveButtonLine,
            @NonNull MqButton applyButton, @NonNull ImageButton ivInfo,
            @NonNull ConstraintLayout contentLayout, @NonNull View belowButtonLine,
            @NonNull RobotoTextView buttonDescriptionHint, @NonNull RobotoTextView buttonDescription) {
        this.rootView = rootView;
        this.aboveButtonLine = aboveButtonLine;
        this.applyButton = applyButton;
        this.ivInfo = ivInfo;
        this.contentLayout = contentLayout;
        this.belowButtonLine = belowButtonLine;
        this.buttonDescriptionHint = buttonDescriptionHint;
        this.buttonDescription = buttonDescription;
    }

    @NonNull
    public static ButtonRowBinding2 bind(@NonNull View rootView) {
        // Looks up each required view in turn; a missing one breaks out with its id.
        int id;
        // The lookup order decides which id is reported. If action_button and separator are both
        // absent, the message names action_button, because the block exits at the first failure.
        missingId: {
            id = ViewIds.top_divider;
            View aboveButtonLine = ViewFinder.findViewById(rootView, id);
            if (aboveButtonLine == null) {
                break missingId;
            }

            id = ViewIds.action_button;
            MqButton applyButton = ViewFinder.findViewById(rootView, id);
            if (applyButton == null) {
                break missingId;
            }

            id = ViewIds.close_button;
            ImageButton ivInfo = ViewFinder.findViewById(rootView, id);
            if (ivInfo == null) {
                break missingId;
            }

            id = ViewIds.button_row_content;
            ConstraintLayout contentLayout = ViewFinder.findViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ViewIds.separator;
            View belowButtonLine = ViewFinder.findViewById(rootView, id);
            if (belowButtonLine == null) {
                break missingId;
            }

            id = ViewIds.row_subtitle_text;
            RobotoTextView buttonDescriptionHint = ViewFinder.findViewById(rootView, id);
            if (buttonDescriptionHint == null) {
                break missingId;
            }

            id = ViewIds.row_title_text;
            RobotoTextView buttonDescription = ViewFinder.findViewById(rootView, id);
            if (buttonDescription == null) {
                break missingId;
            }

            // The LinearLayout cast runs only after all seven lookups pass, so a root of another
            // type throws ClassCastException instead of the missing-view message.
            return new ButtonRowBinding2((LinearLayout) rootView, aboveButtonLine, applyButton, ivInfo,
                contentLayout, belowButtonLine, buttonDescriptionHint, buttonDescription);
        }
        // id still holds the value assigned just before the failed lookup, so the message is the
        // fixed prefix followed by a name such as package:id/separator.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
