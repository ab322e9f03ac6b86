/*
 * Binds three RobotoTextView children of a CustomRoundCardView root, each looked up by id in
 * order, failing on the first one missing with a NullPointerException naming its id.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

import app.resources5.ViewIds;
import app.views.ViewLookup;

import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.widget.CustomRoundCardView;

public final class CardTextBinding {
  @NonNull
  private final CustomRoundCardView rootView;

  @NonNull
  public final RobotoTextView labelOne;

  @NonNull
  public final RobotoTextView labelTwo;

  @NonNull
  public final RobotoTextView labelThree;

  private CardTextBinding(@NonNull CustomRoundCardView rootView, @NonNull RobotoTextView labelOne,
      @NonNull RobotoTextView labelTwo, @NonNull RobotoTextView labelThree) {
    this.rootView = rootView;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
  }

  @NonNull
  public static CardTextBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = ViewIds.labelOne;
      RobotoTextView labelOne = (RobotoTextView) ViewLookup.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = ViewIds.labelTwo;
      RobotoTextView labelTwo = (RobotoTextView) ViewLookup.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      // labelThree is bound to the valueView id, not a labelThree id; ChartCardBinding,
      // DetailCardBinding and ImageCardBinding use the same id name, each against its own root.
      id = ViewIds.valueView;
      RobotoTextView labelThree = (RobotoTextView) ViewLookup.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      // The root is cast only here, after all three lookups succeed; a root that is not a
      // CustomRoundCardView throws ClassCastException at this point.
      return new CardTextBinding((CustomRoundCardView) rootView, labelOne, labelTwo, labelThree);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
