/*
 * Collects the eight child views of the consent account row in one pass and keeps them in non-null
 * final fields. bind is the only way to build an instance. It looks up each id in turn inside a
 * labeled block and returns a binding once all are found. Otherwise it breaks out and throws with
 * the resource name of the first missing id.
 */
package app.binding.screens;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import au.com.valrevan.R;

/**
 * Holds the views of the consent account row (layout consent_account), each found once in bind.
 */
public final class ConsentAccountBinding {
    /**
     * Private and reached only through getRoot; bind fills it by casting the view it was given.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView infoButtonIcon;

    @NonNull
    public final TextView disableButton;

    @NonNull
    public final TextView accountNameText;

    @NonNull
    public final TextView bsbText;

    @NonNull
    public final TextView sharingStatusText;

    @NonNull
    public final TextView soleOwnerText;

    @NonNull
    public final TextView jointOwnerText;

    @NonNull
    public final View dividerView;

    private ConsentAccountBinding(
            @NonNull LinearLayout rootView,
            @NonNull ImageView infoButtonIcon,
            @NonNull TextView disableButton,
            @NonNull TextView accountNameText,
            @NonNull TextView bsbText,
            @NonNull TextView sharingStatusText,
            @NonNull TextView soleOwnerText,
            @NonNull TextView jointOwnerText,
            @NonNull View dividerView) {
        this.rootView = rootView;
        this.infoButtonIcon = infoButtonIcon;
        this.disableButton = disableButton;
        this.accountNameText = accountNameText;
        this.bsbText = bsbText;
        this.sharingStatusText = sharingStatusText;
        this.soleOwnerText = soleOwnerText;
        this.jointOwnerText = jointOwnerText;
        this.dividerView = dividerView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConsentAccountBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so its last value survives the break and is still in
        // scope for the throw below.
        int id;
        // Left with the id of the first required view that is missing.
        missingId:
        {
            id = R.id.consent_account_info_icon;
            ImageView infoButtonIcon = ViewBindings.findChildViewById(rootView, id);
            if (infoButtonIcon == null) {
                // Leaves the block and skips the later lookups and the return, falling through to
                // the throw with id still set to this view's id.
                break missingId;
            }

            id = R.id.consent_account_disable_button;
            TextView disableButton = ViewBindings.findChildViewById(rootView, id);
            if (disableButton == null) {
                break missingId;
            }

            id = R.id.consent_account_name_text;
            TextView accountNameText = ViewBindings.findChildViewById(rootView, id);
            if (accountNameText == null) {
                break missingId;
            }

            id = R.id.consent_account_bsb_text;
            TextView bsbText = ViewBindings.findChildViewById(rootView, id);
            if (bsbText == null) {
                break missingId;
            }

            id = R.id.consent_account_sharing_status_text;
            TextView sharingStatusText = ViewBindings.findChildViewById(rootView, id);
            if (sharingStatusText == null) {
                break missingId;
            }

            id = R.id.consent_account_sole_owner_text;
            TextView soleOwnerText = ViewBindings.findChildViewById(rootView, id);
            if (soleOwnerText == null) {
                break missingId;
            }

            id = R.id.consent_account_joint_owner_text;
            TextView jointOwnerText = ViewBindings.findChildViewById(rootView, id);
            if (jointOwnerText == null) {
                break missingId;
            }

            id = R.id.consent_account_divider;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            // Reached only when all eight lookups succeeded; the cast requires rootView to be a
            // LinearLayout and throws ClassCastException otherwise.
            return new ConsentAccountBinding((LinearLayout) rootView, infoButtonIcon, disableButton,
                    accountNameText, bsbText, sharingStatusText, soleOwnerText, jointOwnerText, dividerView);
        }
        // Runs only after a break. For example, if the name and BSB texts are found but the
        // sharing status text is not, id holds R.id.consent_account_sharing_status_text and that
        // name goes into the message. The local missingId does not clash with the label of the
        // same name, since Java keeps labels and variable names apart.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
