/*
 * Binds an inflated LinearLayout whose child under ViewIds.accountView is a
 * QuickAccountSelectView, exposing that child and the root. Instances come only from bind, because
 * there is no inflate method.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import au.com.valrevan.ui.Accounts.view.QuickAccountSelectView;
import app.resources5.ViewIds;

public final class QuickAccountSelectBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QuickAccountSelectView quickAccountSelect;

  /**
   * Holds the root again: bind casts the view it receives instead of looking up a child.
   */
  @NonNull
  public final LinearLayout contentLayout;

  private QuickAccountSelectBinding(@NonNull LinearLayout rootView,
      @NonNull QuickAccountSelectView quickAccountSelect,
      @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.quickAccountSelect = quickAccountSelect;
    this.contentLayout = contentLayout;
  }

  @NonNull
  public static QuickAccountSelectBinding bind(@NonNull View view) {
    // A missing required view breaks out to report its resource name.
    int id;
    missingId: {
      id = ViewIds.accountView;
      // A child of another type under this ID throws ClassCastException at this assignment, before
      // the null check; only a missing child reaches the resource-name exception.
      QuickAccountSelectView quickAccountSelect = ViewBindings.findChildViewById(view, id);
      if (quickAccountSelect == null) {
        break missingId;
      }

      LinearLayout contentLayout = (LinearLayout) view;

      return new QuickAccountSelectBinding((LinearLayout) view, quickAccountSelect, contentLayout
          );
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
