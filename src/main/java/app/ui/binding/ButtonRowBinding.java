/*
 * Binds a row layout with a button, an icon and two text views, checking them in order and
 * throwing with the first missing view's resource name. The row's root LinearLayout is also
 * exposed as the content layout instead of being looked up by ID.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import app.resources5.ViewIds;
import viewbinding.ViewFinder;

public final class ButtonRowBinding {
  private final LinearLayout rootLayout;

  public final MaterialButton actionButton;

  public final LinearLayout contentLayout;

  public final ImageView iconView;

  public final TextView primaryText;

  public final TextView secondaryText;

  private ButtonRowBinding(LinearLayout rootLayout, MaterialButton actionButton,
      LinearLayout contentLayout, ImageView iconView, TextView primaryText, TextView secondaryText) {
    this.rootLayout = rootLayout;
    this.actionButton = actionButton;
    this.contentLayout = contentLayout;
    this.iconView = iconView;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  public static ButtonRowBinding bind(View rootView) {
    int id;
    id = ViewIds.row_button;
    MaterialButton actionButton = (MaterialButton) ViewFinder.findChildViewById(rootView, id);
    if (actionButton != null) {
      // The cast happens only after the button is found, so a root that is not a LinearLayout
      // fails here with ClassCastException instead of reaching the missing-view message.
      LinearLayout contentLayout = (LinearLayout) rootView;
      id = ViewIds.row_icon;
      ImageView iconView = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (iconView != null) {
        id = ViewIds.primary_text;
        TextView primaryText = (TextView) ViewFinder.findChildViewById(rootView, id);
        if (primaryText != null) {
          id = ViewIds.secondary_text;
          TextView secondaryText = (TextView) ViewFinder.findChildViewById(rootView, id);
          if (secondaryText != null) {
            // The same LinearLayout instance fills both the root and the contentLayout slots.
            return new ButtonRowBinding(contentLayout, actionButton, contentLayout, iconView, primaryText, secondaryText);
          }
        }
      }
    }
    // id still holds the ID whose lookup failed, e.g. secondary_text if only that text view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
