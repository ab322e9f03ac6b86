/*
 * Binds a FrameLayout that must contain one DashboardQuickActionView under
 * ViewIds.quickActionView. bind either returns the pair or throws a NullPointerException naming
 * that id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import au.com.valrevan.widget.DashboardQuickActionView;

import app.resources5.ViewIds;

/** View binding for a layout holding a single quick action view. */
public final class QuickActionBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DashboardQuickActionView quickActionView;

  private QuickActionBinding(@NonNull FrameLayout rootView,
      @NonNull DashboardQuickActionView quickActionView) {
    this.rootView = rootView;
    this.quickActionView = quickActionView;
  }

  @NonNull
  public static QuickActionBinding bind(@NonNull final View view) {
    int viewId = ViewIds.quickActionView;
    final DashboardQuickActionView quickActionView;
    quickActionView = (DashboardQuickActionView) ViewBindings.findChildViewById(view, viewId);
    if (quickActionView == null) {
      String resourceName = view.getResources().getResourceName(viewId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // The root cast runs after the lookup, so a missing child is reported before a wrong root type
    // could raise ClassCastException.
    return new QuickActionBinding((FrameLayout) view, quickActionView);
  }
}
