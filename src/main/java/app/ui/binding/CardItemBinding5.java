/*
 * Holds typed references to the 26 required child views of an inflated card layout whose root is a
 * FrameLayout, so callers can reach them without repeated lookups. The inflate overloads build the
 * view tree from the card layout resource and pass its root to bind. bind looks up each child by
 * id in a fixed order and constructs the binding only when every lookup succeeds. The first id
 * that finds nothing is turned into its resource name and thrown as a NullPointerException, so no
 * instance ever holds a null field. Every field is final and set once in the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;

import au.com.valrevan.view.robotto.RobotoTextView;

import com.google.android.material.card.MaterialCardView;

public final class CardItemBinding5 {
  /**
   * Private, exposed only through getRoot, and the same object that was passed to bind, cast to
   * FrameLayout.
   */
  private final FrameLayout rootView;

  public final MaterialCardView cardHeader;

  /**
   * Filled from the ViewIds.cardTitleText lookup, not from an id named titleText, so renaming the
   * field or the id does not change the other.
   */
  public final RobotoTextView titleText;

  /**
   * Filled from ViewIds.cardBodyFrame. The field name differs from the id name.
   */
  public final FrameLayout bodyFrame;

  public final RobotoTextView bodyText;

  public final MaterialCardView cardFooter;

  /**
   * The nine icon fields map one to one to ids iconFirst through iconNinth, and bind checks them
   * in that order.
   */
  public final ImageView iconFirst;

  public final ImageView iconSecond;

  public final ImageView iconThird;

  public final ImageView iconFourth;

  public final ImageView iconFifth;

  public final ImageView iconSixth;

  public final ImageView iconSeventh;

  public final ImageView iconEighth;

  public final ImageView iconNinth;

  public final ConstraintLayout rowFirst;

  public final RobotoTextView rowTitle;

  public final ConstraintLayout rowSecond;

  public final RobotoTextView rowSubtitle;

  /**
   * Typed as plain TextView, unlike the RobotoTextView text fields. Because findChildViewById is
   * generic, the assignment in bind casts to TextView, so any TextView subclass at this id is
   * accepted, while a view of another type throws ClassCastException.
   */
  public final TextView rowLabel;

  public final ImageView rowIcon;

  public final ConstraintLayout rowThird;

  public final RobotoTextView rowValue;

  public final ConstraintLayout rowFourth;

  public final ConstraintLayout rowFifth;

  public final RobotoTextView rowAmount;

  public final RobotoTextView footerText;

  /**
   * Private, so instances come only from bind, which passes in only views it has already checked
   * for null.
   */
  private CardItemBinding5(@NonNull FrameLayout rootView, @NonNull MaterialCardView cardHeader,
      @NonNull RobotoTextView titleText, @NonNull FrameLayout bodyFrame,
      @NonNull RobotoTextView bodyText, @NonNull MaterialCardView cardFooter,
      @NonNull ImageView iconFirst, @NonNull ImageView iconSecond, @NonNull ImageView iconThird,
      @NonNull ImageView iconFourth, @NonNull ImageView iconFifth, @NonNull ImageView iconSixth,
      @NonNull ImageView iconSeventh, @NonNull ImageView iconEighth, @NonNull ImageView iconNinth,
      @NonNull ConstraintLayout rowFirst, @NonNull RobotoTextView rowTitle,
      @NonNull ConstraintLayout rowSecond, @NonNull RobotoTextView rowSubtitle,
      @NonNull TextView rowLabel, @NonNull ImageView rowIcon, @NonNull ConstraintLayout rowThird,
      @NonNull RobotoTextView rowValue, @NonNull ConstraintLayout rowFourth,
      @NonNull ConstraintLayout rowFifth, @NonNull RobotoTextView rowAmount,
      @NonNull RobotoTextView footerText) {
    this.rootView = rootView;
    this.cardHeader = cardHeader;
    this.titleText = titleText;
    this.bodyFrame = bodyFrame;
    this.bodyText = bodyText;
    this.cardFooter = cardFooter;
    this.iconFirst = iconFirst;
    this.iconSecond = iconSecond;
    this.iconThird = iconThird;
    this.iconFourth = iconFourth;
    this.iconFifth = iconFifth;
    this.iconSixth = iconSixth;
    this.iconSeventh = iconSeventh;
    this.iconEighth = iconEighth;
    this.iconNinth = iconNinth;
    this.rowFirst = rowFirst;
    this.rowTitle = rowTitle;
    this.rowSecond = rowSecond;
    this.rowSubtitle = rowSubtitle;
    this.rowLabel = rowLabel;
    this.rowIcon = rowIcon;
    this.rowThird = rowThird;
    this.rowValue = rowValue;
    this.rowFourth = rowFourth;
    this.rowFifth = rowFifth;
    this.rowAmount = rowAmount;
    this.footerText = footerText;
  }

  /**
   * After the one-argument inflate, or after inflate with attachToParent false, this root is not
   * in any hierarchy until the caller adds it.
   */
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. The root's layout parameters from the resource
   * then have no parent to be generated against.
   */
  @NonNull
  public static CardItemBinding5 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardItemBinding5 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the inflated root rather than parent,
    // which bind needs in order to cast it to FrameLayout. parent is still passed so that layout
    // parameters can be generated for the root.
    View root = inflater.inflate(LayoutIds.card_item, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemBinding5 bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup, so after a break it names the view that was missing.
    int id;
    // Every break in this labeled block skips the return and lands on the throw after it. The
    // block can only be left normally through that return.
    missingId: {
      id = ViewIds.cardHeader;
      MaterialCardView cardHeader = ViewBindings.findChildViewById(rootView, id);
      if (cardHeader == null) {
        break missingId;
      }

      // Example: if cardHeader is found but the title view is absent, id equals
      // ViewIds.cardTitleText when the break runs, and the message names that resource.
      id = ViewIds.cardTitleText;
      RobotoTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.cardBodyFrame;
      FrameLayout bodyFrame = ViewBindings.findChildViewById(rootView, id);
      if (bodyFrame == null) {
        break missingId;
      }

      id = ViewIds.bodyText;
      RobotoTextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = ViewIds.cardFooter;
      MaterialCardView cardFooter = ViewBindings.findChildViewById(rootView, id);
      if (cardFooter == null) {
        break missingId;
      }

      id = ViewIds.iconFirst;
      ImageView iconFirst = ViewBindings.findChildViewById(rootView, id);
      if (iconFirst == null) {
        break missingId;
      }

      id = ViewIds.iconSecond;
      ImageView iconSecond = ViewBindings.findChildViewById(rootView, id);
      if (iconSecond == null) {
        break missingId;
      }

      id = ViewIds.iconThird;
      ImageView iconThird = ViewBindings.findChildViewById(rootView, id);
      if (iconThird == null) {
        break missingId;
      }

      id = ViewIds.iconFourth;
      ImageView iconFourth = ViewBindings.findChildViewById(rootView, id);
      if (iconFourth == null) {
        break missingId;
      }

      id = ViewIds.iconFifth;
      ImageView iconFifth = ViewBindings.findChildViewById(rootView, id);
      if (iconFifth == null) {
        break missingId;
      }

      id = ViewIds.iconSixth;
      ImageView iconSixth = ViewBindings.findChildViewById(rootView, id);
      if (iconSixth == null) {
        break missingId;
      }

      id = ViewIds.iconSeventh;
      ImageView iconSeventh = ViewBindings.findChildViewById(rootView, id);
      if (iconSeventh == null) {
        break missingId;
      }

      id = ViewIds.iconEighth;
      ImageView iconEighth = ViewBindings.findChildViewById(rootView, id);
      if (iconEighth == null) {
        break missingId;
      }

      id = ViewIds.iconNinth;
      ImageView iconNinth = ViewBindings.findChildViewById(rootView, id);
      if (iconNinth == null) {
        break missingId;
      }

      id = ViewIds.rowFirst;
      ConstraintLayout rowFirst = ViewBindings.findChildViewById(rootView, id);
      if (rowFirst == null) {
        break missingId;
      }

      id = ViewIds.rowTitle;
      RobotoTextView rowTitle = ViewBindings.findChildViewById(rootView, id);
      if (rowTitle == null) {
        break missingId;
      }

      id = ViewIds.rowSecond;
      ConstraintLayout rowSecond = ViewBindings.findChildViewById(rootView, id);
      if (rowSecond == null) {
        break missingId;
      }

      id = ViewIds.rowSubtitle;
      RobotoTextView rowSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (rowSubtitle == null) {
        break missingId;
      }

      id = ViewIds.rowLabel;
      TextView rowLabel = ViewBindings.findChildViewById(rootView, id);
      if (rowLabel == null) {
        break missingId;
      }

      id = ViewIds.rowIcon;
      ImageView rowIcon = ViewBindings.findChildViewById(rootView, id);
      if (rowIcon == null) {
        break missingId;
      }

      id = ViewIds.rowThird;
      ConstraintLayout rowThird = ViewBindings.findChildViewById(rootView, id);
      if (rowThird == null) {
        break missingId;
      }

      id = ViewIds.rowValue;
      RobotoTextView rowValue = ViewBindings.findChildViewById(rootView, id);
      if (rowValue == null) {
        break missingId;
      }

      id = ViewIds.rowFourth;
      ConstraintLayout rowFourth = ViewBindings.findChildViewById(rootView, id);
      if (rowFourth == null) {
        break missingId;
      }

      id = ViewIds.rowFifth;
      ConstraintLayout rowFifth = ViewBindings.findChildViewById(rootView, id);
      if (rowFifth == null) {
        break missingId;
      }

      id = ViewIds.rowAmount;
      RobotoTextView rowAmount = ViewBindings.findChildViewById(rootView, id);
      if (rowAmount == null) {
        break missingId;
      }

      id = ViewIds.footerText;
      RobotoTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The root is cast only after all 26 lookups succeed. A root that is not a FrameLayout but
      // contains every child throws ClassCastException here rather than NullPointerException.
      return new CardItemBinding5((FrameLayout) rootView, cardHeader, titleText, bodyFrame,
          bodyText, cardFooter, iconFirst, iconSecond, iconThird, iconFourth, iconFifth, iconSixth,
          iconSeventh, iconEighth, iconNinth, rowFirst, rowTitle, rowSecond, rowSubtitle, rowLabel,
          rowIcon, rowThird, rowValue, rowFourth, rowFifth, rowAmount, footerText);
    }
    // getResourceName turns the numeric id into its full resource name. It throws
    // Resources.NotFoundException if the id is not known to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
