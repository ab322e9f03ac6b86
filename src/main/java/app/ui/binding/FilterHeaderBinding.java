/*
 * Binds the filter header layout, whose root must be a ConstraintLayout. bind finds four icon
 * images, their LinearLayout container and two text views by ID, then builds the binding from
 * them. Lookups stop at the first null, and the ID being searched at that moment is reported in a
 * NullPointerException.
 */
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
 * contentLayout and is also kept as rootView.
 */
public final class FilterHeaderBinding {
  /**
   * With no getRoot in this class, callers reach the root through contentLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ColorFilterImageView firstImageView;

  @NonNull
  public final ColorFilterImageView secondImageView;

  @NonNull
  public final ColorFilterImageView thirdImageView;

  @NonNull
  public final ColorFilterImageView fourthImageView;

  @NonNull
  public final LinearLayout iconContainer;

  /**
   * This field is set from the root itself rather than from a lookup, so it never causes the
   * missing-view exception.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RobotoTextView iconTextItemText;

  @NonNull
  public final RobotoTextView iconTextItemTextAutoSizing;

  private FilterHeaderBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ColorFilterImageView firstImageView, @NonNull final ColorFilterImageView secondImageView,
      @NonNull final ColorFilterImageView thirdImageView, @NonNull final ColorFilterImageView fourthImageView,
      @NonNull final LinearLayout iconContainer, @NonNull final ConstraintLayout contentLayout,
      @NonNull final RobotoTextView iconTextItemText, @NonNull final RobotoTextView iconTextItemTextAutoSizing) {
    this.rootView = rootView;
    this.firstImageView = firstImageView;
    this.secondImageView = secondImageView;
    this.thirdImageView = thirdImageView;
    this.fourthImageView = fourthImageView;
    this.iconContainer = iconContainer;
    this.contentLayout = contentLayout;
    this.iconTextItemText = iconTextItemText;
    this.iconTextItemTextAutoSizing = iconTextItemTextAutoSizing;
  }

  /**
   * All four icons are required, checked from first to fourth. For example, if firstIcon and
   * secondIcon resolve but thirdIcon does not, the exception names thirdIcon and the fourth icon
   * is never looked up.
   */
  public static FilterHeaderBinding bind(@NonNull View rootView) {
    int id;
    ColorFilterImageView firstImageView;
    ColorFilterImageView secondImageView;
    ColorFilterImageView thirdImageView;
    ColorFilterImageView fourthImageView;
    LinearLayout iconContainer;
    ConstraintLayout contentLayout;
    RobotoTextView iconTextItemText;
    RobotoTextView iconTextItemTextAutoSizing;
    missingId: {
      id = ViewIds.firstIcon;
      firstImageView = (ColorFilterImageView) ViewFinder.findChildView(rootView, id);
      if (firstImageView == null) {
        break missingId;
      }

      id = ViewIds.secondIcon;
      secondImageView = (ColorFilterImageView) ViewFinder.findChildView(rootView, id);
      if (secondImageView == null) {
        break missingId;
      }

      id = ViewIds.thirdIcon;
      thirdImageView = (ColorFilterImageView) ViewFinder.findChildView(rootView, id);
      if (thirdImageView == null) {
        break missingId;
      }

      id = ViewIds.fourthIcon;
      fourthImageView = (ColorFilterImageView) ViewFinder.findChildView(rootView, id);
      if (fourthImageView == null) {
        break missingId;
      }

      id = ViewIds.iconContainer;
      iconContainer = (LinearLayout) ViewFinder.findChildView(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      // The root view doubles as the header container.
      contentLayout = (ConstraintLayout) rootView;

      // iconTextItemText is found under headerTitle and iconTextItemTextAutoSizing under
      // headerSubtitle. Both are cast to RobotoTextView, so the subtitle view must be of that type
      // too.
      id = ViewIds.headerTitle;
      iconTextItemText = (RobotoTextView) ViewFinder.findChildView(rootView, id);
      if (iconTextItemText == null) {
        break missingId;
      }

      id = ViewIds.headerSubtitle;
      iconTextItemTextAutoSizing = (RobotoTextView) ViewFinder.findChildView(rootView, id);
      if (iconTextItemTextAutoSizing == null) {
        break missingId;
      }

      // contentLayout is passed twice, so the private root and the public field are the same
      // view.
      return new FilterHeaderBinding(contentLayout, firstImageView, secondImageView, thirdImageView,
          fourthImageView, iconContainer, contentLayout, iconTextItemText, iconTextItemTextAutoSizing);
    }
    // A root that is not a ConstraintLayout never reaches this message: it throws
    // ClassCastException at the root cast above instead.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
