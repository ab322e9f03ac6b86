/*
 * Binds the footer text and action button of a details form pane to typed fields, taking a view
 * that has already been inflated. bind finds the footer first and the button second among the
 * root's children, throwing with the missing id's resource name. The constructor stores the root
 * both as rootView and as contentLayout.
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

/** View binding for the row_details_form layout: a sheet pane with a text and an action. */
public final class RowDetailsFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set from the same argument as rootView, so both fields refer to one view.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final Button actionButton;

  private RowDetailsFormBinding(@NonNull ConstraintLayout rootView, @NonNull TextView footerText, @NonNull Button actionButton) {
    this.rootView = rootView;
    this.contentLayout = rootView;
    this.footerText = footerText;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /** The root is the content layout itself; the other views are looked up by id. */
  @NonNull
  public static RowDetailsFormBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If footerText is missing, actionButton is never searched and the message names footerText.
      id = R.id.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }
      id = R.id.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }
      return new RowDetailsFormBinding((ConstraintLayout) rootView, footerText, actionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
