/*
 * Binds an icon and a label inside a LinearLayout root, with the root also exposed as the row
 * field. bind looks up the icon, casts the root to row, then looks up the label, throwing a
 * NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.resources5.ViewIds;
import app.views.ViewLookup;

import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.widget.ColorFilterImageView;

public final class ImageTextRowBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ColorFilterImageView icon;

  /**
   * Same object as rootView, since bind passes the cast root for both.
   */
  @NonNull
  public final LinearLayout row;

  @NonNull
  public final RobotoTextView label;

  private ImageTextRowBinding(@NonNull LinearLayout rootView, @NonNull ColorFilterImageView icon,
      @NonNull LinearLayout row, @NonNull RobotoTextView label) {
    this.rootView = rootView;
    this.icon = icon;
    this.row = row;
    this.label = label;
  }

  @NonNull
  public static ImageTextRowBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = ViewIds.rowIcon;
      ColorFilterImageView icon = (ColorFilterImageView) ViewLookup.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The row is the root layout itself.
      LinearLayout row = (LinearLayout) rootView;

      // Because the root cast comes before this lookup, a root that is not a LinearLayout throws
      // ClassCastException after the icon is found and before the label is looked up.
      id = ViewIds.rowLabel;
      RobotoTextView label = (RobotoTextView) ViewLookup.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new ImageTextRowBinding((LinearLayout) rootView, icon, row, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
