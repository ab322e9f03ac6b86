/*
 * Gives typed access to a RelativeLayout row holding a SwitchMaterial and a RobotoTextView label.
 * bind looks up the switch first and the label second and throws naming the first missing ID's
 * resource name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import app.resources5.ViewIds;

import au.com.valrevan.view.robotto.RobotoTextView;

import com.google.android.material.switchmaterial.SwitchMaterial;

import views.ViewFinder;

public final class SwitchRowBinding2
{
    private final RelativeLayout rootView;

    public final SwitchMaterial switchView;

    public final RobotoTextView labelText;

    private SwitchRowBinding2(@NonNull RelativeLayout rootView,
        @NonNull SwitchMaterial switchView, @NonNull RobotoTextView labelText)
    {
        this.rootView = rootView;
        this.switchView = switchView;
        this.labelText = labelText;
    }

    @NonNull
    public static SwitchRowBinding2 bind(@NonNull View rootView)
    {
        int id;
        missingId:
        {
            id = ViewIds.switchView;
            SwitchMaterial switchView = (SwitchMaterial) ViewFinder.find(rootView, id);
            if (switchView == null) {
                break missingId;
            }

            // The label is read from ViewIds.captionText, the same ID PillCardBinding uses for its
            // subtitle.
            id = ViewIds.captionText;
            RobotoTextView labelText = (RobotoTextView) ViewFinder.find(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            return new SwitchRowBinding2((RelativeLayout) rootView, switchView, labelText);
        }
        // Example: if the switch is present but captionText is not, id holds ViewIds.captionText
        // when this line runs.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
