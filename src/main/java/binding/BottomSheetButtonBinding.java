/*
 * Inflates or binds the one-button bottom sheet row. It checks that the button exists and exposes
 * the FrameLayout root twice, as root and as container.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mqui.customview.MqButton;

/**
 * Typed references to the bottom sheet's button row (layout bottom_sheet_button): the row that
 * holds the button, whose margins the item sets, and the button itself.
 */
public final class BottomSheetButtonBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final FrameLayout container;

  public final MqButton mqButton;

  private BottomSheetButtonBinding(FrameLayout rootView, FrameLayout container, MqButton mqButton) {
    this.rootView = rootView;
    this.container = container;
    this.mqButton = mqButton;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static BottomSheetButtonBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives the row the parent's layout params.
    // The row is added by hand only when asked, and bind runs either way.
    View root = inflater.inflate(au.com.valrevan.R.layout.bottom_sheet_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BottomSheetButtonBinding bind(View rootView) {
    int id = au.com.valrevan.R.id.bottomSheetMqButton;
    MqButton mqButton = ViewBindings.findChildViewById(rootView, id);
    // A layout without bottomSheetMqButton fails at bind time with a NullPointerException that
    // names the missing resource.
    if (mqButton == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a FrameLayout. It is passed as both rootView and container, so the two
    // fields are the same view.
    FrameLayout container = (FrameLayout) rootView;
    return new BottomSheetButtonBinding(container, container, mqButton);
  }
}
