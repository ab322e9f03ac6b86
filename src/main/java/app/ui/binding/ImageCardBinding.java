/*
 * Binds five required children of a CustomRoundCardView root: an icon, a LinearLayout and three
 * RobotoTextView fields. bind looks them up by id in order, throws a NullPointerException naming
 * the first id that comes back null, and only then casts the root and constructs the binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.resources5.ViewIds;
import app.views.ViewLookup;

import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.widget.ColorFilterImageView;
import au.com.valrevan.widget.CustomRoundCardView;

public final class ImageCardBinding {
  @NonNull
  private final CustomRoundCardView rootView;

  @NonNull
  public final ColorFilterImageView icon;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RobotoTextView titleView;

  @NonNull
  public final RobotoTextView subtitleView;

  @NonNull
  public final RobotoTextView valueView;

  private ImageCardBinding(@NonNull CustomRoundCardView rootView,
      @NonNull ColorFilterImageView icon, @NonNull LinearLayout container,
      @NonNull RobotoTextView titleView, @NonNull RobotoTextView subtitleView,
      @NonNull RobotoTextView valueView) {
    this.rootView = rootView;
    this.icon = icon;
    this.container = container;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.valueView = valueView;
  }

  @NonNull
  public static ImageCardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = ViewIds.cardIcon;
      ColorFilterImageView icon = (ColorFilterImageView) ViewLookup.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The container field is read from the rowOne id, and the icon, title and subtitle from
      // cardIcon, cardTitle and cardSubtitle; the id names, not the field names, must match the
      // layout.
      id = ViewIds.rowOne;
      LinearLayout container = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.cardTitle;
      RobotoTextView titleView = (RobotoTextView) ViewLookup.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds.cardSubtitle;
      RobotoTextView subtitleView = (RobotoTextView) ViewLookup.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      // valueView shares its id name with the other bindings that have a valueView field; the
      // lookup takes only this rootView.
      id = ViewIds.valueView;
      RobotoTextView valueView = (RobotoTextView) ViewLookup.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      // The three text fields share a type, so the argument order must match the constructor's
      // titleView, subtitleView, valueView order.
      return new ImageCardBinding((CustomRoundCardView) rootView, icon, container, titleView,
          subtitleView, valueView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
