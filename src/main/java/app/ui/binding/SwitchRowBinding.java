package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import au.com.valrevan.view.robotto.RobotoTextView;

import com.google.android.material.switchmaterial.SwitchMaterial;

import app.resources5.ViewIds;
import app.views.ViewFinder;

/**
 * Binding for a switch row. Instances come only from bind, so all fields are non-null once an
 * instance exists.
 */
public final class SwitchRowBinding {

    @NonNull private final LinearLayout rootView;

    @NonNull public final View bottomDivider;

    @NonNull public final ImageButton actionButton;

    @NonNull public final View separator;

    @NonNull public final SwitchMaterial toggleSwitch;

    @NonNull public final View topDivider;

    @NonNull public final RobotoTextView titleText;

    private SwitchRowBinding(@NonNull LinearLayout rootView, @NonNull View topDivider,
            @NonNull View bottomDivider, @NonNull ImageButton actionButton,
            @NonNull SwitchMaterial toggleSwitch, @NonNull View separator,
            @NonNull RobotoTextView titleText) {
        this.rootView = rootView;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.actionButton = actionButton;
        this.toggleSwitch = toggleSwitch;
        this.separator = separator;
        this.titleText = titleText;
    }

    @NonNull
    public static SwitchRowBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; a missing one breaks out with its id.
        int id;
        // On a break, id names the first view found missing, and the lookups after it do not run.
        missingId: {
            id = ViewIds.top_divider;
            View topDivider = ViewFinder.findViewById(rootView, id);
            if (topDivider == null) {
                break missingId;
            }

            id = ViewIds.bottom_divider;
            View bottomDivider = ViewFinder.findViewById(rootView, id);
            if (bottomDivider == null) {
                break missingId;
            }

            // The ImageButton kept as actionButton is the view with id close_button, which is also
            // the name reported if it is missing.
            id = ViewIds.close_button;
            ImageButton actionButton = ViewFinder.findViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ViewIds.toggle_switch;
            SwitchMaterial toggleSwitch = ViewFinder.findViewById(rootView, id);
            if (toggleSwitch == null) {
                break missingId;
            }

            id = ViewIds.separator;
            View separator = ViewFinder.findViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }

            id = ViewIds.title_text;
            RobotoTextView titleText = ViewFinder.findViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException after every
            // lookup has succeeded.
            return new SwitchRowBinding((LinearLayout) rootView, topDivider, bottomDivider,
                actionButton, toggleSwitch, separator, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
