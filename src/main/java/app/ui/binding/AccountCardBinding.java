/*
 * Wraps the account card layout and keeps direct references to its child views, so callers do not
 * repeat lookups. inflate builds LayoutIds.account_card and hands the root to bind. bind resolves
 * each required child in a fixed order, wraps the included row in its own RootFrameBinding, and
 * throws a NullPointerException naming the first id it cannot find. Once the object is built, bind
 * also fills three optional views that nothing later checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.widget.ColorFilterImageView;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;
import app.views.ViewFinder;

public final class AccountCardBinding {

    @NonNull private final ConstraintLayout rootView;

    /**
     * Nested binding made by RootFrameBinding.bind from the view found at included_row, so that
     * row's children are reached through this object.
     */
    @NonNull public final RootFrameBinding includedRow;

    @NonNull public final ImageView iconImage;

    @NonNull public final ColorFilterImageView primaryIcon;

    /**
     * bind does not look this up: it assigns the root itself, so contentLayout and getRoot()
     * return the same ConstraintLayout.
     */
    @NonNull public final ConstraintLayout contentLayout;

    @NonNull
    public final RobotoTextView detailText;

    @NonNull
    public final RobotoTextView subtitleText;

    @NonNull
    public final RobotoTextView titleText;

    @NonNull public final ColorFilterImageView secondaryIcon;

    /** The TFN status row's views (TfnStatusDetailViewHolder); looked up when the layout has them. */
    public android.widget.TextView txtSubValue;

    /**
     * These three are set after the constructor runs, which is why they are not final;
     * View.findViewById yields null for an id absent from the tree.
     */
    public ImageView imgLink;

    public ImageView imgPencil;

    private AccountCardBinding(@NonNull ConstraintLayout rootView,
                               @NonNull RootFrameBinding includedRow, @NonNull ImageView iconImage,
                               @NonNull ColorFilterImageView primaryIcon,
                               @NonNull ColorFilterImageView secondaryIcon,
                               @NonNull ConstraintLayout contentLayout,
                               @NonNull RobotoTextView titleText,
                               @NonNull RobotoTextView subtitleText,
                               @NonNull RobotoTextView detailText) {
        this.rootView = rootView;
        this.includedRow = includedRow;
        this.iconImage = iconImage;
        this.primaryIcon = primaryIcon;
        this.secondaryIcon = secondaryIcon;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AccountCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the parent supply layout parameters for the
        // root, while the attachment itself is left to the explicit addView below.
        View root = inflater.inflate(LayoutIds.account_card, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AccountCardBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; a missing one breaks out with its id.
        int id;
        // Each failed lookup breaks out with id still holding the id that failed, so the code
        // after the block reports exactly that view; full success returns from inside the block.
        missingId: {
            id = ViewIds.included_row;
            View includedRow = ViewFinder.findViewById(rootView, id);
            if (includedRow == null) {
                break missingId;
            }
            // The nested binding is built as soon as included_row is found, before the later
            // checks run, so an exception from RootFrameBinding.bind comes before any later
            // missing-view error.
            RootFrameBinding binding_includedRow = RootFrameBinding.bind(includedRow);

            id = ViewIds.icon_image;
            ImageView iconImage = ViewFinder.findViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = ViewIds.primary_icon;
            ColorFilterImageView primaryIcon = ViewFinder.findViewById(rootView, id);
            if (primaryIcon == null) {
                break missingId;
            }

            id = ViewIds.secondary_icon;
            ColorFilterImageView secondaryIcon = ViewFinder.findViewById(rootView, id);
            if (secondaryIcon == null) {
                break missingId;
            }

            // The cast sits partway through the lookups, so a root that is not a ConstraintLayout
            // throws ClassCastException after the first four views are found and before title_text
            // is checked.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = ViewIds.title_text;
            RobotoTextView titleText = ViewFinder.findViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.subtitle_text;
            RobotoTextView subtitleText = ViewFinder.findViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ViewIds.detail_text;
            RobotoTextView detailText = ViewFinder.findViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            AccountCardBinding binding = new AccountCardBinding((ConstraintLayout) rootView, binding_includedRow, iconImage,
                primaryIcon, secondaryIcon, contentLayout, titleText, subtitleText, detailText);
            // These use au.com.valrevan.R ids through View.findViewById instead of ViewFinder, and
            // a null result is stored as is rather than treated as a missing view.
            binding.txtSubValue = rootView.findViewById(au.com.valrevan.R.id.tfnTxtSubValue);
            binding.imgLink = rootView.findViewById(au.com.valrevan.R.id.tfnImgLink);
            binding.imgPencil = rootView.findViewById(au.com.valrevan.R.id.tfnImgPencil);
            return binding;
        }
        // getResourceName returns the full package:type/entry name, so a missing title_text gives
        // a message ending in id/title_text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
