/*
 * Binds one transaction row of the mfa_file_transaction layout: four text views for direction,
 * account name, BSB or payment type, and amount. inflate creates the row detached, adds it to a
 * parent only when asked, and passes the root to bind. bind looks the four views up by id in order
 * and returns them in one holder, or throws for the first one missing.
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

/** View binding for the mfa_file_transaction layout: a file payment's transaction row: direction, account name, BSB or payment type, and amount, by id. */
public final class MfaFileTransactionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView transactionDirection;

  @NonNull
  public final TextView accountNameTextView;

  @NonNull
  public final TextView bsbOrPaymentType;

  @NonNull
  public final TextView transactionAmount;

  /**
   * Only bind calls this, after each lookup has returned a non-null view.
   */
  private MfaFileTransactionBinding(@NonNull LinearLayout rootView, @NonNull TextView transactionDirection, @NonNull TextView accountNameTextView, @NonNull TextView bsbOrPaymentType, @NonNull TextView transactionAmount) {
    this.rootView = rootView;
    this.transactionDirection = transactionDirection;
    this.accountNameTextView = accountNameTextView;
    this.bsbOrPaymentType = bsbOrPaymentType;
    this.transactionAmount = transactionAmount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MfaFileTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MfaFileTransactionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with false means the inflater returns the row itself rather than the parent.
    // addView then attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.mfa_file_transaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MfaFileTransactionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null: with bsbOrPaymentType absent, id is R.id.bsbOrPaymentType
    // and transactionAmount is never searched for.
    missingId: {
      id = R.id.transactionDirection;
      TextView transactionDirection = ViewBindings.findChildViewById(rootView, id);
      if (transactionDirection == null) {
        break missingId;
      }

      id = R.id.accountNameTextView;
      TextView accountNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (accountNameTextView == null) {
        break missingId;
      }

      id = R.id.bsbOrPaymentType;
      TextView bsbOrPaymentType = ViewBindings.findChildViewById(rootView, id);
      if (bsbOrPaymentType == null) {
        break missingId;
      }

      id = R.id.transactionAmount;
      TextView transactionAmount = ViewBindings.findChildViewById(rootView, id);
      if (transactionAmount == null) {
        break missingId;
      }

      // A root other than LinearLayout throws ClassCastException here.
      return new MfaFileTransactionBinding((LinearLayout) rootView, transactionDirection, accountNameTextView, bsbOrPaymentType, transactionAmount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
