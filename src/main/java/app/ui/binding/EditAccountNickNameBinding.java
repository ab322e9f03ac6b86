/*
 * Binds an inflated LinearLayout whose child under ViewIds.accountView is an
 * EditAccountNickNameView. There is no inflate method, so callers inflate the layout themselves
 * and pass its root to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import au.com.valrevan.ui.Accounts.view.EditAccountNickNameView;
import app.resources5.ViewIds;

public final class EditAccountNickNameBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditAccountNickNameView accountNickNameView;

  /**
   * Not a child view: bind stores the root here too, so this is the same LinearLayout as rootView.
   */
  @NonNull
  public final LinearLayout contentLayout;

  private EditAccountNickNameBinding(@NonNull LinearLayout rootView,
      @NonNull EditAccountNickNameView accountNickNameView,
      @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.accountNickNameView = accountNickNameView;
    this.contentLayout = contentLayout;
  }

  @NonNull
  public static EditAccountNickNameBinding bind(@NonNull View view) {
    // A missing required view breaks out to report its resource name.
    int id;
    missingId: {
      id = ViewIds.accountView;
      // QuickAccountSelectBinding reads this same ID as a QuickAccountSelectView, so each binding
      // fits only a layout where that child has its own type; a mismatch throws ClassCastException
      // at this assignment.
      EditAccountNickNameView accountNickNameView = ViewBindings.findChildViewById(view, id);
      if (accountNickNameView == null) {
        break missingId;
      }

      LinearLayout contentLayout = (LinearLayout) view;

      return new EditAccountNickNameBinding((LinearLayout) view, accountNickNameView, contentLayout
          );
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
