/*
 * Binds an item view that is already inflated to typed references for its divider, color-filter
 * image and title text. Only the static bind method creates instances: it looks up each child by
 * ID in a fixed order and returns a binding holding all three, or throws naming the first ID it
 * could not find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import au.com.valrevan.widget.ColorFilterImageView;
import app.resources5.ViewIds;

public final class ColorFilterItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ColorFilterImageView colorFilterImage;

  @NonNull
  public final TextView titleText;

  private ColorFilterItemBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull ColorFilterImageView colorFilterImage, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.divider = divider;
    this.colorFilterImage = colorFilterImage;
    this.titleText = titleText;
  }

  /**
   * rootView must be the item's ConstraintLayout; any other root fails the cast with
   * ClassCastException, and only after all three children were found.
   */
  @NonNull
  public static ColorFilterItemBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to report its resource name.
    int id;
    missingId: {
      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.colorFilterImage;
      ColorFilterImageView colorFilterImage = ViewBindings.findChildViewById(rootView, id);
      if (colorFilterImage == null) {
        break missingId;
      }

      id = ViewIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ColorFilterItemBinding((ConstraintLayout) rootView, divider, colorFilterImage,
          titleText);
    }
    // id still holds the ID of the lookup that broke out, so the message names the first missing
    // child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
