/*
 * Binds a LinearLayoutCompat root that must contain a ChipGroup, a divider view and a
 * RobotoTextView label, and exposes them as public fields. bind looks up each child by ID in a
 * fixed order and stops at the first one it cannot find. It then throws NullPointerException whose
 * message carries that ID's resource name.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.resources5.ViewIds;
import app.view.ViewFinder;

import au.com.valrevan.view.robotto.RobotoTextView;

import com.google.android.material.chip.ChipGroup;

public final class ChipGroupBinding {
    private final LinearLayoutCompat root;
    /**
     * Not a separate child: bind fills both container and root from the same rootView, so they
     * refer to one object.
     */
    public final LinearLayoutCompat container;
    public final ChipGroup chipGroup;
    public final View divider;
    public final RobotoTextView labelText;
    private ChipGroupBinding(LinearLayoutCompat root,
            LinearLayoutCompat container, ChipGroup chipGroup,
            View divider, RobotoTextView labelText) {
        this.root = root;
        this.container = container;
        this.chipGroup = chipGroup;
        this.divider = divider;
        this.labelText = labelText;
    }

    public static ChipGroupBinding bind(View rootView) {
        int id;
        // id is set before each lookup, so when a break leaves the block it still holds the ID
        // that was not found. For example, with chipGroup and divider present but no labelText,
        // the message names ViewIds.labelText.
        missingId: {
            LinearLayoutCompat root = (LinearLayoutCompat) rootView;
            id = ViewIds.chipGroup;
            ChipGroup chipGroup = ViewFinder.find(rootView, id);
            if (chipGroup == null) {
                break missingId;
            }

            id = ViewIds.divider;
            View divider = ViewFinder.find(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ViewIds.labelText;
            RobotoTextView labelText = ViewFinder.find(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            return new ChipGroupBinding((LinearLayoutCompat) rootView, root, chipGroup, divider, labelText);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(
                                                   rootView.getResources().
                                                           getResourceName(id)
        ));
    }

}
