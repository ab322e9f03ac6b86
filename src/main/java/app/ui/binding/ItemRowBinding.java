/*
 * Binds a list row whose root is a ConstraintLayout. bind finds a main label, a subtitle, an icon
 * and a divider by ID, in that order, and returns them as typed fields. It throws
 * NullPointerException naming the first ID whose lookup returned null.
 */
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
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final ImageView mainLabelIcon;

  @NonNull
  public final View viewDivider;

  private ItemRowBinding(@NonNull final ConstraintLayout rootView, @NonNull final TextView primaryText,
      @NonNull final TextView secondaryText, @NonNull final ImageView mainLabelIcon,
      @NonNull final View viewDivider) {
    this.rootView = rootView;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.mainLabelIcon = mainLabelIcon;
    this.viewDivider = viewDivider;
  }

  /**
   * The class offers only bind, so rows are inflated by the caller and only their root is passed
   * in. The root is cast to ConstraintLayout only after all four children are found.
   */
  public static ItemRowBinding bind(@NonNull View rootView) {
    int id;
    TextView primaryText;
    TextView secondaryText;
    ImageView mainLabelIcon;
    View viewDivider;
    missingId: {
      id = ViewIds.mainLabel;
      primaryText = (TextView) ViewFinder.findChildView(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      // secondaryText is found under subTitleText, and viewDivider below is found under dividerLine.
      // The field names do not match the IDs.
      id = ViewIds.subTitleText;
      secondaryText = (TextView) ViewFinder.findChildView(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      // mainLabelIcon must be an ImageView or a subclass. Any other type fails the cast with
      // ClassCastException rather than the missing-view exception.
      id = ViewIds.mainLabelIcon;
      mainLabelIcon = (ImageView) ViewFinder.findChildView(rootView, id);
      if (mainLabelIcon == null) {
        break missingId;
      }

      id = ViewIds.dividerLine;
      // viewDivider is kept as a plain View, so a view of any type with this ID is accepted.
      viewDivider = ViewFinder.findChildView(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      return new ItemRowBinding((ConstraintLayout) rootView, primaryText, secondaryText,
          mainLabelIcon, viewDivider);
    }
    // Example: a row layout without dividerLine passes the first three checks and leaves id at
    // ViewIds.dividerLine, so the message carries that resource name.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
