package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources5.ViewIds;
import app.views.ViewFinder;
import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.widget.ColorFilterImageView;

/**
 * Holds typed references to the filter header's views. The root ConstraintLayout is exposed as
 * headerContainer and is also kept as rootView.
 */
public final class FilterHeaderBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ColorFilterImageView firstIcon;

  @NonNull
  public final ColorFilterImageView secondIcon;

  @NonNull
  public final ColorFilterImageView thirdIcon;

  @NonNull
  public final ColorFilterImageView fourthIcon;

  @NonNull
  public final LinearLayout iconContainer;

  @NonNull
  public final ConstraintLayout headerContainer;

  @NonNull
  public final RobotoTextView headerTitle;

  @NonNull
  public final RobotoTextView headerSubtitle;

  private FilterHeaderBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ColorFilterImageView firstIcon, @NonNull final ColorFilterImageView secondIcon,
      @NonNull final ColorFilterImageView thirdIcon, @NonNull final ColorFilterImageView fourthIcon,
      @NonNull final LinearLayout iconContainer, @NonNull final ConstraintLayout headerContainer,
      @NonNull final RobotoTextView headerTitle, @NonNull final RobotoTextView headerSubtitle) {
    this.rootView = rootView;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.thirdIcon = thirdIcon;
    this.fourthIcon = fourthIcon;
    this.iconContainer = iconContainer;
    this.headerContainer = headerContainer;
    this.headerTitle = headerTitle;
    this.headerSubtitle = headerSubtitle;
  }

  /**
   * Looks up each required child in a fixed order. A null result breaks out of the labelled block
   * with id still holding that view's ID, so the exception names the first missing view.
   */
  public static FilterHeaderBinding bind(@NonNull View rootView) {
    int id;
    ColorFilterImageView firstIcon;
    ColorFilterImageView secondIcon;
    ColorFilterImageView thirdIcon;
    ColorFilterImageView fourthIcon;
    LinearLayout iconContainer;
    ConstraintLayout headerContainer;
    RobotoTextView headerTitle;
    RobotoTextView headerSubtitle;
    missingId: {
      id = ViewIds.firstIcon;
      firstIcon = (ColorFilterImageView) ViewFinder.findChildView(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = ViewIds.secondIcon;
      secondIcon = (ColorFilterImageView) ViewFinder.findChildView(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = ViewIds.thirdIcon;
      thirdIcon = (ColorFilterImageView) ViewFinder.findChildView(rootView, id);
      if (thirdIcon == null) {
        break missingId;
      }

      id = ViewIds.fourthIcon;
      fourthIcon = (ColorFilterImageView) ViewFinder.findChildView(rootView, id);
      if (fourthIcon == null) {
        break missingId;
      }

      id = ViewIds.iconContainer;
      iconContainer = (LinearLayout) ViewFinder.findChildView(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      // The root view doubles as the header container.
      headerContainer = (ConstraintLayout) rootView;

      // By this point rootView has been cast to ConstraintLayout, after the first five lookups
      // passed. A root of another type throws ClassCastException, not the missing-view error.
      id = ViewIds.headerTitle;
      headerTitle = (RobotoTextView) ViewFinder.findChildView(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = ViewIds.headerSubtitle;
      headerSubtitle = (RobotoTextView) ViewFinder.findChildView(rootView, id);
      if (headerSubtitle == null) {
        break missingId;
      }

      // headerContainer is passed twice, so the private root and the public field are the same
      // view.
      return new FilterHeaderBinding(headerContainer, firstIcon, secondIcon, thirdIcon,
          fourthIcon, iconContainer, headerContainer, headerTitle, headerSubtitle);
    }
    // Reached only through a break. getResourceName turns the int ID into its resource name for
    // the message.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
