package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources5.ViewIds;
import app.views.ViewFinder;

public final class ItemRowBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView mainLabel;

  @NonNull
  public final TextView textSubTitle;

  @NonNull
  public final ImageView mainLabelIcon;

  @NonNull
  public final View topDivider;

  private ItemRowBinding(@NonNull final ConstraintLayout rootView, @NonNull final TextView mainLabel,
      @NonNull final TextView textSubTitle, @NonNull final ImageView mainLabelIcon,
      @NonNull final View topDivider) {
    this.rootView = rootView;
    this.mainLabel = mainLabel;
    this.textSubTitle = textSubTitle;
    this.mainLabelIcon = mainLabelIcon;
    this.topDivider = topDivider;
  }

  /**
   * Four children are required, in this order. The first null leaves its ID in id, and the
   * exception names it.
   */
  public static ItemRowBinding bind(@NonNull View rootView) {
    int id;
    TextView mainLabel;
    TextView textSubTitle;
    ImageView mainLabelIcon;
    View topDivider;
    missingId: {
      id = ViewIds.mainLabel;
      mainLabel = (TextView) ViewFinder.findChildView(rootView, id);
      if (mainLabel == null) {
        break missingId;
      }

      // textSubTitle is found under subTitleText, and topDivider below is found under dividerLine.
      // The field names do not match the IDs.
      id = ViewIds.subTitleText;
      textSubTitle = (TextView) ViewFinder.findChildView(rootView, id);
      if (textSubTitle == null) {
        break missingId;
      }

      id = ViewIds.mainLabelIcon;
      mainLabelIcon = (ImageView) ViewFinder.findChildView(rootView, id);
      if (mainLabelIcon == null) {
        break missingId;
      }

      id = ViewIds.dividerLine;
      // topDivider is kept as a plain View, so a view of any type with this ID is accepted.
      topDivider = ViewFinder.findChildView(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout comes last, after all lookups have passed. A wrong root
      // type throws ClassCastException.
      return new ItemRowBinding((ConstraintLayout) rootView, mainLabel, textSubTitle,
          mainLabelIcon, topDivider);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
