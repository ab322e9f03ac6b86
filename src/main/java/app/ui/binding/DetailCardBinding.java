/*
 * Binds ten required children of a LinearLayout root, among them a CustomRoundCardView, a
 * container layout, three icons, a divider, two Space views and two text views. The static bind
 * method looks each up by id in a fixed order and throws a NullPointerException naming the first
 * id whose lookup returns null; only when all succeed does it cast the root and build the binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;

import app.resources5.ViewIds;
import app.views.ViewLookup;

import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.widget.ColorFilterImageView;
import au.com.valrevan.widget.CustomRoundCardView;

public final class DetailCardBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomRoundCardView card;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ColorFilterImageView iconOne;

  @NonNull
  public final ColorFilterImageView iconTwo;

  @NonNull
  public final ColorFilterImageView iconThree;

  /**
   * Typed as plain View, so any view class with the divider id is accepted and there is no cast to
   * fail.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final Space spaceShadow;

  @NonNull
  public final Space spacerTwo;

  @NonNull
  public final RobotoTextView dragAndDropInfo;

  @NonNull
  public final RobotoTextView valueView;

  /**
   * Three ColorFilterImageView parameters and two Space parameters sit side by side, so swapping
   * them in the call from bind compiles without error; the call must follow this order.
   */
  private DetailCardBinding(@NonNull LinearLayout rootView, @NonNull CustomRoundCardView card,
      @NonNull LinearLayout container, @NonNull ColorFilterImageView iconOne,
      @NonNull ColorFilterImageView iconTwo, @NonNull ColorFilterImageView iconThree,
      @NonNull View divider, @NonNull Space spaceShadow, @NonNull Space spacerTwo,
      @NonNull RobotoTextView dragAndDropInfo, @NonNull RobotoTextView valueView) {
    this.rootView = rootView;
    this.card = card;
    this.container = container;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.iconThree = iconThree;
    this.divider = divider;
    this.spaceShadow = spaceShadow;
    this.spacerTwo = spacerTwo;
    this.dragAndDropInfo = dragAndDropInfo;
    this.valueView = valueView;
  }

  @NonNull
  public static DetailCardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      // The card comes from detailCard, and iconOne and iconTwo below from detailIconOne and
      // detailIconTwo, while iconThree uses the plain iconThree id; field names and id names
      // differ here.
      id = ViewIds.detailCard;
      CustomRoundCardView card = (CustomRoundCardView) ViewLookup.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = ViewIds.container;
      LinearLayout container = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.detailIconOne;
      ColorFilterImageView iconOne = (ColorFilterImageView) ViewLookup.findChildViewById(rootView, id);
      if (iconOne == null) {
        break missingId;
      }

      id = ViewIds.detailIconTwo;
      ColorFilterImageView iconTwo = (ColorFilterImageView) ViewLookup.findChildViewById(rootView, id);
      if (iconTwo == null) {
        break missingId;
      }

      id = ViewIds.iconThree;
      ColorFilterImageView iconThree = (ColorFilterImageView) ViewLookup.findChildViewById(rootView, id);
      if (iconThree == null) {
        break missingId;
      }

      id = ViewIds.divider;
      View divider = ViewLookup.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // spaceShadow is bound to the spacer id, the same id name ChartCardBinding uses. iconThree and
      // valueView also share id names with other bindings; each lookup is made against the
      // rootView passed in.
      id = ViewIds.spacer;
      Space spaceShadow = (Space) ViewLookup.findChildViewById(rootView, id);
      if (spaceShadow == null) {
        break missingId;
      }

      id = ViewIds.spacerTwo;
      Space spacerTwo = (Space) ViewLookup.findChildViewById(rootView, id);
      if (spacerTwo == null) {
        break missingId;
      }

      // dragAndDropInfo reads the txtInfo id, so the layout must use txtInfo rather than the field
      // name.
      id = ViewIds.txtInfo;
      RobotoTextView dragAndDropInfo = (RobotoTextView) ViewLookup.findChildViewById(rootView, id);
      if (dragAndDropInfo == null) {
        break missingId;
      }

      id = ViewIds.valueView;
      RobotoTextView valueView = (RobotoTextView) ViewLookup.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the LinearLayout cast of the root happens
      // here, last.
      return new DetailCardBinding((LinearLayout) rootView, card, container, iconOne, iconTwo,
          iconThree, divider, spaceShadow, spacerTwo, dragAndDropInfo, valueView);
    }
    // Example: if every view up to iconThree is present but divider is null, id holds
    // ViewIds.divider and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
