/*
 * Wraps a layout whose root is a FrameLayout and has no bound children; bind only checks for null
 * and casts.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/** View binding for a layout that is a single FrameLayout. */
public final class RootFrameBinding {
  @NonNull
  private final FrameLayout rootView;

  private RootFrameBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RootFrameBinding bind(@NonNull final View rootView) {
    // Checks for null despite the annotation and throws with the message rootView before the cast
    // is attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RootFrameBinding((FrameLayout) rootView);
  }
}
