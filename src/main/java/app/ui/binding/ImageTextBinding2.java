/*
 * Binds a LinearLayout root that holds an icon at ViewIds.iconView and a caption at
 * ViewIds.subtitleText. The icon is checked first, and a NullPointerException names whichever of
 * the two is missing first.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import app.resources5.ViewIds;
import viewbinding.ViewFinder;

import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.widget.ColorFilterImageView;

public final class ImageTextBinding2 {

    public final ColorFilterImageView iconImage;
    public final RobotoTextView captionText;

    private final LinearLayout root;

    private ImageTextBinding2(
            LinearLayout root,
            ColorFilterImageView iconImage,
            RobotoTextView captionText) {
        this.root = root;
        this.iconImage = iconImage;
        this.captionText = captionText;
    }

    /**
     * Nested checks take the place of a labeled block: each throw sits under the check that failed
     * and uses that lookup's own ID constant. The cast to LinearLayout happens only after both
     * views are found.
     */
    public static ImageTextBinding2 bind(View rootView) {
        final int iconImageId = ViewIds.iconView;
        final ColorFilterImageView iconImage = (ColorFilterImageView) ViewFinder.findChildView(rootView, iconImageId);
        if (iconImage != null) {
            final int captionTextId = ViewIds.subtitleText;
            final RobotoTextView captionText = (RobotoTextView) ViewFinder.findChildView(rootView, captionTextId);
            if (captionText != null) {
                return new ImageTextBinding2((LinearLayout) rootView, iconImage, captionText);
            }
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(captionTextId));
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(iconImageId));
    }
}
