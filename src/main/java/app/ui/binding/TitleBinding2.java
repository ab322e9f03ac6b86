/*
 * Binds a layout that consists only of a RobotoTextView. bind rejects a null root, casts the root
 * and stores it as both rootView and titleText.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

import au.com.valrevan.view.robotto.RobotoTextView;

public final class TitleBinding2 {
  @NonNull
  private final RobotoTextView rootView;

  @NonNull
  public final RobotoTextView titleText;

  private TitleBinding2(@NonNull final RobotoTextView rootView,
      @NonNull final RobotoTextView titleText) {
    this.rootView = rootView;
    this.titleText = titleText;
  }

  public static TitleBinding2 bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another type throws ClassCastException here. No ID lookup is made, so there is no
    // missing-view message.
    RobotoTextView titleText = (RobotoTextView) rootView;

    return new TitleBinding2(titleText, titleText);
  }
}
