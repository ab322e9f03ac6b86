/*
 * Binds a LinearLayout list item with one required label. bind casts the root, finds the label by
 * id, and throws a NullPointerException naming listItemLabel if the label is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import au.com.valrevan.view.robotto.RobotoTextView;

import app.resources5.ViewIds;

/** View binding for a list item layout with a single label. */
public final class LinearItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RobotoTextView labelView;

  private LinearItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull RobotoTextView labelView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.labelView = labelView;
  }

  @NonNull
  public static LinearItemBinding bind(@NonNull final View view) {
    // Cast first, so a root of another type fails with ClassCastException before the label lookup
    // runs.
    final LinearLayout contentLayout = (LinearLayout) view;
    int viewId = ViewIds.listItemLabel;
    final RobotoTextView labelView;
    labelView = (RobotoTextView) ViewBindings.findChildViewById(view, viewId);
    if (labelView == null) {
      String resourceName = view.getResources().getResourceName(viewId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // contentLayout is the root view itself, passed for both rootView and the public field.
    return new LinearItemBinding(contentLayout, contentLayout, labelView);
  }
}
