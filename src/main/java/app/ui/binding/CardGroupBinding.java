/*
 * Binds the eleven required children of a ConstraintLayout root to public final fields. The static
 * bind method looks each child up by id in a fixed order, casts it to the field's type, and stops
 * at the first null lookup, turning it into a NullPointerException that names that id. Only when
 * every lookup succeeds is the root cast and passed with the children to the private constructor,
 * so every instance holds non-null views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources5.ViewIds;
import app.views.ViewLookup;

import au.com.valrevan.view.robotto.RobotoTextView;

import com.google.android.material.card.MaterialCardView;

public final class CardGroupBinding {
  /**
   * Root passed to bind, kept with its ConstraintLayout type; the cast happens only after all
   * children are found.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cardOne;

  @NonNull
  public final MaterialCardView cardTwo;

  @NonNull
  public final MaterialCardView cardThree;

  /**
   * A Flow helper from ConstraintLayout is itself a View, so it is found by id and held like the
   * other children.
   */
  @NonNull
  public final Flow flow;

  @NonNull
  public final ImageView iconOne;

  @NonNull
  public final ImageView iconTwo;

  @NonNull
  public final TextView label;

  /**
   * A nested ConstraintLayout found by its own id, separate from the root, which is taken by cast
   * rather than by lookup.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final RobotoTextView valueOne;

  @NonNull
  public final RobotoTextView valueTwo;

  @NonNull
  public final RobotoTextView valueThree;

  /**
   * Only bind calls this private constructor. Several parameters share a type, such as the three
   * MaterialCardView and three RobotoTextView ones, so swapping two of them still compiles; the
   * argument order in bind must match this list.
   */
  private CardGroupBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialCardView cardOne,
      @NonNull MaterialCardView cardTwo, @NonNull MaterialCardView cardThree,
      @NonNull Flow flow, @NonNull ImageView iconOne, @NonNull ImageView iconTwo,
      @NonNull TextView label, @NonNull ConstraintLayout content, @NonNull RobotoTextView valueOne,
      @NonNull RobotoTextView valueTwo, @NonNull RobotoTextView valueThree) {
    this.rootView = rootView;
    this.cardOne = cardOne;
    this.cardTwo = cardTwo;
    this.cardThree = cardThree;
    this.flow = flow;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.label = label;
    this.content = content;
    this.valueOne = valueOne;
    this.valueTwo = valueTwo;
    this.valueThree = valueThree;
  }

  @NonNull
  public static CardGroupBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    // A break leaves this labeled block and skips the return, so control reaches the throw below
    // with id still holding the last id tried. Example: if cardOne and cardTwo are found but
    // cardThree is null, id is ViewIds.cardThree and the message names cardThree.
    missingId: {
      id = ViewIds.cardOne;
      // Each cast assumes the view with this id has the field's class; a view of another class
      // throws ClassCastException here rather than the missing-view exception.
      MaterialCardView cardOne = (MaterialCardView) ViewLookup.findChildViewById(rootView, id);
      if (cardOne == null) {
        break missingId;
      }

      id = ViewIds.cardTwo;
      MaterialCardView cardTwo = (MaterialCardView) ViewLookup.findChildViewById(rootView, id);
      if (cardTwo == null) {
        break missingId;
      }

      id = ViewIds.cardThree;
      MaterialCardView cardThree = (MaterialCardView) ViewLookup.findChildViewById(rootView, id);
      if (cardThree == null) {
        break missingId;
      }

      id = ViewIds.flow;
      Flow flow = (Flow) ViewLookup.findChildViewById(rootView, id);
      if (flow == null) {
        break missingId;
      }

      id = ViewIds.iconOne;
      ImageView iconOne = (ImageView) ViewLookup.findChildViewById(rootView, id);
      if (iconOne == null) {
        break missingId;
      }

      id = ViewIds.iconTwo;
      ImageView iconTwo = (ImageView) ViewLookup.findChildViewById(rootView, id);
      if (iconTwo == null) {
        break missingId;
      }

      id = ViewIds.label;
      TextView label = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = ViewIds.content;
      ConstraintLayout content = (ConstraintLayout) ViewLookup.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ViewIds.valueOne;
      RobotoTextView valueOne = (RobotoTextView) ViewLookup.findChildViewById(rootView, id);
      if (valueOne == null) {
        break missingId;
      }

      id = ViewIds.valueTwo;
      RobotoTextView valueTwo = (RobotoTextView) ViewLookup.findChildViewById(rootView, id);
      if (valueTwo == null) {
        break missingId;
      }

      id = ViewIds.valueThree;
      RobotoTextView valueThree = (RobotoTextView) ViewLookup.findChildViewById(rootView, id);
      if (valueThree == null) {
        break missingId;
      }

      return new CardGroupBinding((ConstraintLayout) rootView, cardOne, cardTwo, cardThree, flow,
          iconOne, iconTwo, label, content, valueOne, valueTwo, valueThree);
    }
    // The int id is turned back into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
