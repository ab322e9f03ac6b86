/*
 * Binds the mfa_close_account layout: four key-value rows for settlement, creditor, distribution
 * account and disbursement, plus a separator view. inflate builds the layout detached and
 * optionally adds it to a parent. bind then looks up the five children by id in a fixed order and
 * returns them together, or throws a NullPointerException naming the first id it could not find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import au.com.valrevan.R;
import au.com.valrevan.telrario.keyvalue.ImpactRowKeyValueView;

/** View binding for the mfa_close_account layout: the views its holder looks up, by id. */
public final class MfaCloseAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImpactRowKeyValueView settlementRow;

  @NonNull
  public final ImpactRowKeyValueView creditorRow;

  @NonNull
  public final ImpactRowKeyValueView closeDistributionAccount;

  @NonNull
  public final ImpactRowKeyValueView disbursementRow;

  /**
   * Typed as a plain View, so any view with that id satisfies bind.
   */
  @NonNull
  public final View closeDistributionSeparator;

  /**
   * Called only from bind after all five lookups, so every field refers to a found view.
   */
  private MfaCloseAccountBinding(@NonNull LinearLayout rootView, @NonNull ImpactRowKeyValueView settlementRow, @NonNull ImpactRowKeyValueView creditorRow, @NonNull ImpactRowKeyValueView closeDistributionAccount, @NonNull ImpactRowKeyValueView disbursementRow, @NonNull View closeDistributionSeparator) {
    this.rootView = rootView;
    this.settlementRow = settlementRow;
    this.creditorRow = creditorRow;
    this.closeDistributionAccount = closeDistributionAccount;
    this.disbursementRow = disbursementRow;
    this.closeDistributionSeparator = closeDistributionSeparator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MfaCloseAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MfaCloseAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with false and calling addView afterwards keeps bind working on this layout's root
    // rather than the parent. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.mfa_close_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MfaCloseAccountBinding bind(@NonNull View rootView) {
    // id always holds the id of the current lookup, so after a break out of the labeled block it
    // names the view that was not found.
    int id;
    missingId: {
      id = R.id.settlementRow;
      ImpactRowKeyValueView settlementRow = ViewBindings.findChildViewById(rootView, id);
      if (settlementRow == null) {
        break missingId;
      }

      id = R.id.creditorRow;
      ImpactRowKeyValueView creditorRow = ViewBindings.findChildViewById(rootView, id);
      if (creditorRow == null) {
        break missingId;
      }

      id = R.id.closeDistributionAccount;
      ImpactRowKeyValueView closeDistributionAccount = ViewBindings.findChildViewById(rootView, id);
      if (closeDistributionAccount == null) {
        break missingId;
      }

      id = R.id.disbursementRow;
      ImpactRowKeyValueView disbursementRow = ViewBindings.findChildViewById(rootView, id);
      if (disbursementRow == null) {
        break missingId;
      }

      id = R.id.closeDistributionSeparator;
      View closeDistributionSeparator = ViewBindings.findChildViewById(rootView, id);
      if (closeDistributionSeparator == null) {
        break missingId;
      }

      return new MfaCloseAccountBinding((LinearLayout) rootView, settlementRow, creditorRow, closeDistributionAccount, disbursementRow, closeDistributionSeparator);
    }
    // Example: if settlementRow and creditorRow are found but closeDistributionAccount is not, id
    // is R.id.closeDistributionAccount and the message ends with that resource name. The
    // disbursement row and separator are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
