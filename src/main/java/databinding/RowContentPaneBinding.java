/*
 * Binds a sheet pane's title, body text and action button from an inflated view whose root is a
 * ConstraintLayout. bind searches the root's children for the body, title and button in that
 * order, and throws with the first missing id's resource name. Only when all three exist does the
 * constructor run, storing the root twice: as rootView and as contentLayout.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import au.com.valrevan.R;

/** View binding for the row_content_pane layout: a sheet pane with a title, a body and an action. */
public final class RowContentPaneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Always the same object as rootView, since the constructor assigns both from one argument.
   * Changes made through either field affect the same view.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Button actionButton;

  private RowContentPaneBinding(@NonNull ConstraintLayout rootView, @NonNull TextView bodyText, @NonNull TextView titleText, @NonNull Button actionButton) {
    this.rootView = rootView;
    this.contentLayout = rootView;
    this.bodyText = bodyText;
    this.titleText = titleText;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /** The root is the content layout itself; the other views are looked up by id. */
  @NonNull
  public static RowContentPaneBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups run body, title, button. For example, a missing titleText breaks with id at
      // R.id.titleText, and actionButton is never searched.
      id = R.id.bodyText;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }
      return new RowContentPaneBinding((ConstraintLayout) rootView, bodyText, titleText, actionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
