/*
 * Binds a layout whose root is a CoordinatorLayout holding one extended floating action button,
 * exposing both views as typed fields. inflate inflates the fab layout resource, optionally adds
 * it to a parent, and calls bind. bind takes the root as the coordinator and requires the button
 * child, throwing NullPointerException with the button's resource name if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public final class FabBinding {
  /**
   * Holds the same object as coordinatorLayout, since bind passes the one cast root for both.
   */
  private final CoordinatorLayout rootView;

  public final CoordinatorLayout coordinatorLayout;

  public final ExtendedFloatingActionButton floatingActionButton;

  private FabBinding(@NonNull CoordinatorLayout rootView, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull ExtendedFloatingActionButton floatingActionButton) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.floatingActionButton = floatingActionButton;
  }

  @NonNull
  public static FabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind casts. Attaching
    // happens on the next line, and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.fab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // coordinatorLayout is the root itself, taken by cast because findChildViewById never returns
      // the root. A root that is not a CoordinatorLayout throws ClassCastException here, before
      // floatingActionButton is checked.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      // The only looked-up view, so a missing-view error from this class always names
      // ViewIds.fabButton.
      id = ViewIds.fabButton;
      ExtendedFloatingActionButton floatingActionButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingActionButton == null) {
        break missingId;
      }

      // Passes the cast root twice, so rootView and coordinatorLayout refer to the same instance.
      return new FabBinding((CoordinatorLayout) rootView, coordinatorLayout, floatingActionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
