/*
 * Turns the credit card repayment tile layout into typed view references: inflate creates the view
 * tree and hands its root to bind, which looks up nine required children by id and returns them in
 * final fields. The lookups run in a fixed order inside a labeled block. The first miss breaks
 * out, and the shared id variable, which still holds that id, names it in the thrown
 * NullPointerException. The root must be a FrameLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import au.com.valrevan.R;

/**
 * View binding for the fragment_credit_card_repayment_tile layout: one credit card repayment tile
 * of the dashboard carousel (due message, two label/caption pairs, the dismiss button and the two
 * payment buttons), by id.
 */
public final class FragmentCreditCardRepaymentTileBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Named parent in the layout; it is not the ViewGroup argument of inflate.
   */
  @NonNull
  public final LinearLayout parent;

  @NonNull
  public final ImageView dismissButton;

  @NonNull
  public final TextView unitText;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView captionOne;

  @NonNull
  public final TextView captionTwo;

  @NonNull
  public final Button ccMakePaymentButton;

  @NonNull
  public final Button ccPaymentOptionsButton;

  private FragmentCreditCardRepaymentTileBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout parent, @NonNull ImageView dismissButton, @NonNull TextView unitText, @NonNull TextView labelOne, @NonNull TextView labelTwo, @NonNull TextView captionOne, @NonNull TextView captionTwo, @NonNull Button ccMakePaymentButton, @NonNull Button ccPaymentOptionsButton) {
    this.rootView = rootView;
    this.parent = parent;
    this.dismissButton = dismissButton;
    this.unitText = unitText;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.captionOne = captionOne;
    this.captionTwo = captionTwo;
    this.ccMakePaymentButton = ccMakePaymentButton;
    this.ccPaymentOptionsButton = ccPaymentOptionsButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreditCardRepaymentTileBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tile: no container supplies layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreditCardRepaymentTileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false and calling addView afterwards means bind always sees the inflated root
    // itself, whereas with attach true the inflater would return the parent. A true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_credit_card_repayment_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreditCardRepaymentTileBinding bind(@NonNull View rootView) {
    // Holds the id being looked up. It is set before each lookup, so after a break it is the id of
    // the first missing view.
    int id;
    missingId: {
      id = R.id.parent;
      LinearLayout parent = ViewBindings.findChildViewById(rootView, id);
      if (parent == null) {
        break missingId;
      }

      id = R.id.dismissButton;
      ImageView dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      id = R.id.unitText;
      TextView unitText = ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      id = R.id.labelOne;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.labelTwo;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.captionOne;
      TextView captionOne = ViewBindings.findChildViewById(rootView, id);
      if (captionOne == null) {
        break missingId;
      }

      id = R.id.captionTwo;
      TextView captionTwo = ViewBindings.findChildViewById(rootView, id);
      if (captionTwo == null) {
        break missingId;
      }

      id = R.id.ccMakePaymentButton;
      Button ccMakePaymentButton = ViewBindings.findChildViewById(rootView, id);
      if (ccMakePaymentButton == null) {
        break missingId;
      }

      id = R.id.ccPaymentOptionsButton;
      Button ccPaymentOptionsButton = ViewBindings.findChildViewById(rootView, id);
      if (ccPaymentOptionsButton == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. A root that is not a FrameLayout throws
      // ClassCastException here.
      return new FragmentCreditCardRepaymentTileBinding((FrameLayout) rootView, parent, dismissButton, unitText, labelOne, labelTwo, captionOne, captionTwo, ccMakePaymentButton, ccPaymentOptionsButton);
    }
    // Example: if labelOne is found but labelTwo is not, id is R.id.labelTwo and the message ends
    // with its …:id/labelTwo resource name. The caption and button views after it are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
