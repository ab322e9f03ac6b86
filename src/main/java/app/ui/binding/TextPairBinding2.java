/*
 * Binds an existing ConstraintLayout root holding a title TextView, a divider view and a subtitle
 * TextView, all required. Only bind is provided: it looks them up in that order, throws
 * NullPointerException naming the first missing id, and otherwise builds the binding around the
 * root cast to ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.resources5.ViewIds;

public final class TextPairBinding2 {
  private final ConstraintLayout rootView;

  public final TextView titleText;

  public final View dividerView;

  public final TextView subtitleText;

  private TextPairBinding2(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
      @NonNull View dividerView, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.dividerView = dividerView;
    this.subtitleText = subtitleText;
  }

  /**
   * No inflate method exists here, so the caller must pass a root that was already inflated.
   */
  @NonNull
  public static TextPairBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = ViewIds.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The root is cast only after all three children are found, so a root of another type with
      // those children throws ClassCastException here.
      return new TextPairBinding2((ConstraintLayout) rootView, titleText, dividerView,
          subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
