/*
 * Binds an existing view whose FrameLayout root contains one required MqButton, exposing it as
 * actionButton. Only bind is provided, so the caller supplies an already inflated root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import app.resources5.ViewIds;

import mqui.customview.MqButton;

public final class MqButtonBinding {
  private final FrameLayout rootView;

  public final MqButton actionButton;

  private MqButtonBinding(@NonNull FrameLayout rootView, @NonNull MqButton actionButton) {
    this.rootView = rootView;
    this.actionButton = actionButton;
  }

  @NonNull
  public static MqButtonBinding bind(@NonNull View rootView) {
    int id = ViewIds.actionButton;
    MqButton actionButton = ViewBindings.findChildViewById(rootView, id);
    if (actionButton == null) {
      // Thrown as soon as the single lookup fails, with no labeled block because there is only one
      // id to report.
      throw new NullPointerException("Missing required view with ID: "  .concat(rootView.getResources().getResourceName(id)));
    }
    // The cast comes after the check, so a root of another type that has the button throws
    // ClassCastException here.
    return new MqButtonBinding((FrameLayout) rootView, actionButton);
  }
}
