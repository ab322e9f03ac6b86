package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

/**
 * Typed reference to an included footer (or toolbar) layout: its root view, found by the enclosing
 * binding under the include's id.
 */
public final class FooterBinding {
  @NonNull
  private final View rootView;

  private FooterBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** The included layout's root as the toolbar it is, for includes of a toolbar layout. */
  @NonNull
  public Toolbar getToolbar() {
    return (Toolbar) rootView;
  }

  /** A null root throws NullPointerException, as a missing required view does in the others. */
  @NonNull
  public static FooterBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new FooterBinding(rootView);
  }
}
