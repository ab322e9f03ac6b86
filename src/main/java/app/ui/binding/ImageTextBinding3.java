/*
 * Binds a ConstraintLayout that holds an icon and three text views. bind looks up the icon, then
 * takes the root itself as container, then finds the title, subtitle and value text in that order.
 * It throws a NullPointerException naming the first missing id. The root is kept both privately
 * and in the public container field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import au.com.valrevan.view.robotto.RobotoTextView;

import app.resources5.ViewIds;

/** View binding for a layout with an icon and three text views. */
public final class ImageTextBinding3 {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RobotoTextView txtAlertTitle;

  @NonNull
  public final RobotoTextView subtitleView;

  @NonNull
  public final RobotoTextView txtAlertSubtitle;

  private ImageTextBinding3(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull ConstraintLayout container, @NonNull RobotoTextView txtAlertTitle,
      @NonNull RobotoTextView subtitleView, @NonNull RobotoTextView txtAlertSubtitle) {
    this.rootView = rootView;
    this.icon = icon;
    this.container = container;
    this.txtAlertTitle = txtAlertTitle;
    this.subtitleView = subtitleView;
    this.txtAlertSubtitle = txtAlertSubtitle;
  }

  @NonNull
  public static ImageTextBinding3 bind(@NonNull final View view) {
    int viewId;
    missingId: {
      viewId = ViewIds.imageTextIcon;
      final ImageView icon;
      icon = (ImageView) ViewBindings.findChildViewById(view, viewId);
      if (icon == null) {
        break missingId;
      }

      // The root is cast rather than looked up, since findChildViewById searches only children. A
      // root that is not a ConstraintLayout fails here with ClassCastException once the icon has
      // been found.
      final ConstraintLayout container = (ConstraintLayout) view;

      // txtAlertTitle is bound to ViewIds.imageTextTitle.
      viewId = ViewIds.imageTextTitle;
      final RobotoTextView txtAlertTitle;
      txtAlertTitle = (RobotoTextView) ViewBindings.findChildViewById(view, viewId);
      if (txtAlertTitle == null) {
        break missingId;
      }

      viewId = ViewIds.imageTextSubtitle;
      final RobotoTextView subtitleView;
      subtitleView = (RobotoTextView) ViewBindings.findChildViewById(view, viewId);
      if (subtitleView == null) {
        break missingId;
      }

      // txtAlertSubtitle is bound to ViewIds.imageTextValue, while the field named subtitleView
      // holds ViewIds.imageTextSubtitle.
      viewId = ViewIds.imageTextValue;
      final RobotoTextView txtAlertSubtitle;
      txtAlertSubtitle = (RobotoTextView) ViewBindings.findChildViewById(view, viewId);
      if (txtAlertSubtitle == null) {
        break missingId;
      }

      // The root is passed twice, once for rootView and once as container, so both fields name the
      // same view.
      return new ImageTextBinding3((ConstraintLayout) view, icon, container, txtAlertTitle, subtitleView,
          txtAlertSubtitle);
    }
    String resourceName = view.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
