/*
 * Holds typed references to the five text views of one group payment transaction row. It creates
 * them either by inflating the layout or by binding a view that is already inflated. Both inflate
 * overloads end in bind, which looks up each child by id in a fixed order and builds the instance
 * only when all five are found. Otherwise it throws with the resource name of the first missing
 * id. The fields are final and set once in the private constructor, which only bind calls.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import au.com.valrevan.R;

/** View binding for the mfa_group_payment_transaction layout: a group payment's transaction row: title, subtitle, account name, date and amount, by id. */
public final class MfaGroupPaymentTransactionBinding implements ViewBinding {
  /**
   * The root of the inflated layout, returned by getRoot. bind casts the given view to
   * LinearLayout, so a root of another type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView accountName;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView amount;

  private MfaGroupPaymentTransactionBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView subtitle, @NonNull TextView accountName, @NonNull TextView date, @NonNull TextView amount) {
    this.rootView = rootView;
    this.title = title;
    this.subtitle = subtitle;
    this.accountName = accountName;
    this.date = date;
    this.amount = amount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MfaGroupPaymentTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MfaGroupPaymentTransactionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than parent, while
    // parent still supplies the layout params. Attaching happens separately below, and
    // attachToParent true calls addView on parent, so it needs a non-null parent.
    View root = inflater.inflate(R.layout.mfa_group_payment_transaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MfaGroupPaymentTransactionBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still holding the view it wanted. For example, if
    // title and subtitle are found but accountName is absent, the break leaves id at
    // R.id.accountName, date and amount are never searched, and the message below names
    // accountName.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.accountName;
      TextView accountName = ViewBindings.findChildViewById(rootView, id);
      if (accountName == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      return new MfaGroupPaymentTransactionBinding((LinearLayout) rootView, title, subtitle, accountName, date, amount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
