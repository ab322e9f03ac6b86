/*
 * Maps an existing image-and-caption row, rooted in a LinearLayout, onto typed fields through a
 * single bind call. bind looks up the divider, icon, preview image, inner container and caption in
 * that order. It stops at the first missing one with a NullPointerException that names the id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.widget.ColorFilterImageView;

import app.resources5.ViewIds;
import app.views.ViewFinder;

public final class ImageTextBinding {

    @NonNull private final LinearLayout rootView;

    @NonNull public final View divider;

    /**
     * Found by the image_text_container id rather than taken from the root, unlike the containers
     * in the account card and simple text bindings.
     */
    @NonNull public final LinearLayout contentLayout;

    @NonNull public final RobotoTextView captionText;

    @NonNull public final ImageView iconImage;

    @NonNull public final ColorFilterImageView previewImage;

    private ImageTextBinding(@NonNull LinearLayout rootView, @NonNull View divider,
                             @NonNull ImageView iconImage, @NonNull ColorFilterImageView previewImage,
                             @NonNull LinearLayout contentLayout,
            @NonNull RobotoTextView captionText) {
        this.rootView = rootView;
        this.divider = divider;
        this.iconImage = iconImage;
        this.previewImage = previewImage;
        this.contentLayout = contentLayout;
        this.captionText = captionText;
    }

    @NonNull
    public static ImageTextBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; a missing one breaks out with its id.
        int id;
        // A failed lookup breaks out of this block with id still naming that view, which the
        // message after the block reports.
        missingId: {
            id = ViewIds.image_divider;
            View divider = ViewFinder.findViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ViewIds.image_icon;
            ImageView iconImage = ViewFinder.findViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = ViewIds.preview_image;
            ColorFilterImageView previewImage = ViewFinder.findViewById(rootView, id);
            if (previewImage == null) {
                break missingId;
            }

            id = ViewIds.image_text_container;
            LinearLayout contentLayout = ViewFinder.findViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ViewIds.image_caption_text;
            RobotoTextView captionText = ViewFinder.findViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            // The LinearLayout cast happens only after all five lookups succeed, so a root of
            // another type throws ClassCastException, not the missing-view message.
            return new ImageTextBinding((LinearLayout) rootView, divider, iconImage, previewImage, contentLayout,
                captionText);
        }
        // For example, a missing preview_image gives a message ending in id/preview_image.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
