/*
 * Resolves the views of an inflated switch row with a LinearLayout root: top and bottom dividers,
 * an info image button, a Material switch, a dotted separator and a header text. bind checks them
 * in a fixed order and throws a NullPointerException naming the first absent id. The object is
 * built only when every view is found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import au.com.valrevan.view.robotto.RobotoTextView;

import com.google.android.material.switchmaterial.SwitchMaterial;

import app.resources5.ViewIds;
import app.views.ViewFinder;

public final class SwitchRowBinding {

    @NonNull private final LinearLayout rootView;

    @NonNull public final View bottomDivider;

    @NonNull public final ImageButton imageInfo;

    /**
     * Filled from the separator id, the same id ButtonRowBinding2 uses for its belowButtonLine.
     */
    @NonNull public final View bottomDottedDivider;

    /**
     * A Material Components switch, found by the toggle_switch id.
     */
    @NonNull public final SwitchMaterial switchValue;

    @NonNull public final View topDivider;

    /**
     * Found by the title_text id, the id that AccountCardBinding uses for its titleText.
     */
    @NonNull public final RobotoTextView txtHeader;

    private SwitchRowBinding(@NonNull LinearLayout rootView, @NonNull View topDivider,
            @NonNull View bottomDivider, @NonNull ImageButton imageInfo,
            @NonNull SwitchMaterial switchValue, @NonNull View bottomDottedDivider,
            @NonNull RobotoTextView txtHeader) {
        this.rootView = rootView;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.imageInfo = imageInfo;
        this.switchValue = switchValue;
        this.bottomDottedDivider = bottomDottedDivider;
        this.txtHeader = txtHeader;
    }

    @NonNull
    public static SwitchRowBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; a missing one breaks out with its id.
        int id;
        // Order is top_divider, bottom_divider, close_button, toggle_switch, separator,
        // title_text; a failed lookup leaves its id in id and breaks out.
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

            // The ImageButton kept as imageInfo is the view with id close_button, which is also
            // the name reported if it is missing.
            id = ViewIds.close_button;
            ImageButton imageInfo = ViewFinder.findViewById(rootView, id);
            if (imageInfo == null) {
                break missingId;
            }

            id = ViewIds.toggle_switch;
            SwitchMaterial switchValue = ViewFinder.findViewById(rootView, id);
            if (switchValue == null) {
                break missingId;
            }

            id = ViewIds.separator;
            View bottomDottedDivider = ViewFinder.findViewById(rootView, id);
            if (bottomDottedDivider == null) {
                break missingId;
            }

            id = ViewIds.title_text;
            RobotoTextView txtHeader = ViewFinder.findViewById(rootView, id);
            if (txtHeader == null) {
                break missingId;
            }

            // The LinearLayout cast runs only after all six lookups pass, so a root of another
            // type throws ClassCastException rather than the missing-view message.
            return new SwitchRowBinding((LinearLayout) rootView, topDivider, bottomDivider,
                imageInfo, switchValue, bottomDottedDivider, txtHeader);
        }
        // For example, a missing toggle_switch gives a message ending in id/toggle_switch.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
