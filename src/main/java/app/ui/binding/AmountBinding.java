package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.resources5.ViewIds;
import app.views.ViewFinder;
import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.widget.ColorFilterImageView;
import au.com.valrevan.widget.amount.AutoResizeRobotoTextView;

/**
 * Typed references for the amount layout. The root LinearLayout is exposed as amountContainer and
 * is also kept as the private rootView.
 */
public final class AmountBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ColorFilterImageView errorIcon;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final LinearLayout amountContainer;

  @NonNull
  public final RobotoTextView amountLabel;

  @NonNull
  public final RobotoTextView amountDesc;

  @NonNull
  public final RobotoTextView approximatedAmount;

  @NonNull
  public final AutoResizeRobotoTextView amount;

  @NonNull
  public final RobotoTextView autoPayAmount;

  private AmountBinding(@NonNull final LinearLayout rootView,
      @NonNull final ColorFilterImageView errorIcon, @NonNull final LinearLayout errorLayout,
      @NonNull final LinearLayout amountContainer, @NonNull final RobotoTextView amountLabel,
      @NonNull final RobotoTextView amountDesc, @NonNull final RobotoTextView approximatedAmount,
      @NonNull final AutoResizeRobotoTextView amount,
      @NonNull final RobotoTextView autoPayAmount) {
    this.rootView = rootView;
    this.errorIcon = errorIcon;
    this.errorLayout = errorLayout;
    this.amountContainer = amountContainer;
    this.amountLabel = amountLabel;
    this.amountDesc = amountDesc;
    this.approximatedAmount = approximatedAmount;
    this.amount = amount;
    this.autoPayAmount = autoPayAmount;
  }

  public static AmountBinding bind(@NonNull View rootView) {
    int id;
    ColorFilterImageView errorIcon;
    LinearLayout errorLayout;
    LinearLayout amountContainer;
    RobotoTextView amountLabel;
    RobotoTextView amountDesc;
    RobotoTextView approximatedAmount;
    AutoResizeRobotoTextView amount;
    RobotoTextView autoPayAmount;
    missingId: {
      id = ViewIds.errorIcon;
      errorIcon = (ColorFilterImageView) ViewFinder.findChildView(rootView, id);
      if (errorIcon == null) {
        break missingId;
      }

      // errorLayout is found under the contentLayout ID, the same ID DetailScreenBinding binds as
      // a ConstraintLayout. Here that view must be a LinearLayout or the cast fails.
      id = ViewIds.contentLayout;
      errorLayout = (LinearLayout) ViewFinder.findChildView(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      // The root view doubles as the amount container.
      amountContainer = (LinearLayout) rootView;

      // By this point the root has been cast to LinearLayout, after the two error views were
      // found. A root of another type throws ClassCastException rather than the missing-view
      // error.
      id = ViewIds.amountLabel;
      amountLabel = (RobotoTextView) ViewFinder.findChildView(rootView, id);
      if (amountLabel == null) {
        break missingId;
      }

      id = ViewIds.amountDesc;
      amountDesc = (RobotoTextView) ViewFinder.findChildView(rootView, id);
      if (amountDesc == null) {
        break missingId;
      }

      id = ViewIds.approximatedAmount;
      approximatedAmount = (RobotoTextView) ViewFinder.findChildView(rootView, id);
      if (approximatedAmount == null) {
        break missingId;
      }

      // The amount field is found under amountValue and must be an AutoResizeRobotoTextView.
      id = ViewIds.amountValue;
      amount = (AutoResizeRobotoTextView) ViewFinder.findChildView(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = ViewIds.autoPayAmount;
      autoPayAmount = (RobotoTextView) ViewFinder.findChildView(rootView, id);
      if (autoPayAmount == null) {
        break missingId;
      }

      // amountContainer is passed as both the root and the field, so they are the same object.
      return new AmountBinding(amountContainer, errorIcon, errorLayout, amountContainer,
          amountLabel, amountDesc, approximatedAmount, amount, autoPayAmount);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
