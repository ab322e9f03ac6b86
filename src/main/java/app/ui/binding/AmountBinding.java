/*
 * Wraps an inflated amount layout whose root is a LinearLayout. bind looks up seven child views by
 * ID, stores the root itself as amountContainer, and builds the binding only when every lookup
 * succeeds. A null lookup breaks out of the labelled block, and the method throws
 * NullPointerException naming the ID that was being searched.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.resources5.ViewIds;
import app.views.ViewFinder;
import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.widget.ColorFilterImageView;
import au.com.valrevan.widget.amount.AutoResizeRobotoTextView;

public final class AmountBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ColorFilterImageView iconImage;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final LinearLayout amountContainer;

  @NonNull
  public final RobotoTextView amountText;

  @NonNull
  public final RobotoTextView firstText;

  @NonNull
  public final RobotoTextView secondText;

  @NonNull
  public final AutoResizeRobotoTextView captionText;

  @NonNull
  public final RobotoTextView autoPayAmount;

  private AmountBinding(@NonNull final LinearLayout rootView,
      @NonNull final ColorFilterImageView iconImage, @NonNull final LinearLayout errorLayout,
      @NonNull final LinearLayout amountContainer, @NonNull final RobotoTextView amountText,
      @NonNull final RobotoTextView firstText, @NonNull final RobotoTextView secondText,
      @NonNull final AutoResizeRobotoTextView captionText,
      @NonNull final RobotoTextView autoPayAmount) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.errorLayout = errorLayout;
    this.amountContainer = amountContainer;
    this.amountText = amountText;
    this.firstText = firstText;
    this.secondText = secondText;
    this.captionText = captionText;
    this.autoPayAmount = autoPayAmount;
  }

  /**
   * The root is cast to LinearLayout between the contentLayout and amountLabel lookups. A root of
   * another type therefore throws ClassCastException only after the first two children were found.
   */
  public static AmountBinding bind(@NonNull View rootView) {
    int id;
    ColorFilterImageView iconImage;
    LinearLayout errorLayout;
    LinearLayout amountContainer;
    RobotoTextView amountText;
    RobotoTextView firstText;
    RobotoTextView secondText;
    AutoResizeRobotoTextView captionText;
    RobotoTextView autoPayAmount;
    missingId: {
      // iconImage comes from the errorIcon ID and errorLayout from contentLayout. These are the
      // first two checks, so a missing error icon is reported before anything else.
      id = ViewIds.errorIcon;
      iconImage = (ColorFilterImageView) ViewFinder.findChildView(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.contentLayout;
      errorLayout = (LinearLayout) ViewFinder.findChildView(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      // The root view doubles as the amount container.
      amountContainer = (LinearLayout) rootView;

      id = ViewIds.amountLabel;
      amountText = (RobotoTextView) ViewFinder.findChildView(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = ViewIds.amountDesc;
      firstText = (RobotoTextView) ViewFinder.findChildView(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ViewIds.approximatedAmount;
      secondText = (RobotoTextView) ViewFinder.findChildView(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      // captionText is found under the amountValue ID. Unlike the other text fields, it must be an
      // AutoResizeRobotoTextView.
      id = ViewIds.amountValue;
      captionText = (AutoResizeRobotoTextView) ViewFinder.findChildView(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = ViewIds.autoPayAmount;
      autoPayAmount = (RobotoTextView) ViewFinder.findChildView(rootView, id);
      if (autoPayAmount == null) {
        break missingId;
      }

      // amountContainer is passed twice, as the private root and as the public field, so both hold
      // the same LinearLayout.
      return new AmountBinding(amountContainer, iconImage, errorLayout, amountContainer,
          amountText, firstText, secondText, captionText, autoPayAmount);
    }
    // id still holds the last ID assigned before the break. The amountContainer step assigns no
    // ID, so it can never be the one reported.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
