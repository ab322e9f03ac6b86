/*
 * Maps the partial withdrawal layout's four ImpactRowKeyValueView children and its separator onto
 * typed public fields. Callers either inflate the layout through the inflate overloads, which
 * create the view and then call bind, or pass an inflated view straight to bind. bind checks five
 * ids in a fixed order and stops at the first one no child carries, throwing with that id's
 * resource name. If all five are found, it casts the root to LinearLayout and hands every view to
 * the private constructor. The fields are final, so a binding keeps the same views for its whole
 * life.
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

/** View binding for the mfa_td_partial_withdrawal layout: the views its holder looks up, by id. */
public final class MfaTdPartialWithdrawalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImpactRowKeyValueView settlementRow;

  @NonNull
  public final ImpactRowKeyValueView creditorRow;

  @NonNull
  public final ImpactRowKeyValueView partialWithdrawalDistributionAccount;

  @NonNull
  public final ImpactRowKeyValueView disbursementRow;

  /**
   * A plain View rather than an ImpactRowKeyValueView, but bind requires it like the others, so a
   * layout without it cannot be bound.
   */
  @NonNull
  public final View partialWithdrawalDistributionSeparator;

  private MfaTdPartialWithdrawalBinding(@NonNull LinearLayout rootView, @NonNull ImpactRowKeyValueView settlementRow, @NonNull ImpactRowKeyValueView creditorRow, @NonNull ImpactRowKeyValueView partialWithdrawalDistributionAccount, @NonNull ImpactRowKeyValueView disbursementRow, @NonNull View partialWithdrawalDistributionSeparator) {
    this.rootView = rootView;
    this.settlementRow = settlementRow;
    this.creditorRow = creditorRow;
    this.partialWithdrawalDistributionAccount = partialWithdrawalDistributionAccount;
    this.disbursementRow = disbursementRow;
    this.partialWithdrawalDistributionSeparator = partialWithdrawalDistributionSeparator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MfaTdPartialWithdrawalBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's XML layout params are not applied, and the view is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MfaTdPartialWithdrawalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.mfa_td_partial_withdrawal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MfaTdPartialWithdrawalBinding bind(@NonNull View rootView) {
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

      id = R.id.partialWithdrawalDistributionAccount;
      ImpactRowKeyValueView partialWithdrawalDistributionAccount = ViewBindings.findChildViewById(rootView, id);
      if (partialWithdrawalDistributionAccount == null) {
        break missingId;
      }

      id = R.id.disbursementRow;
      ImpactRowKeyValueView disbursementRow = ViewBindings.findChildViewById(rootView, id);
      if (disbursementRow == null) {
        break missingId;
      }

      id = R.id.partialWithdrawalDistributionSeparator;
      View partialWithdrawalDistributionSeparator = ViewBindings.findChildViewById(rootView, id);
      if (partialWithdrawalDistributionSeparator == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed, so every argument is non-null. The cast
      // throws ClassCastException if the root is not a LinearLayout.
      return new MfaTdPartialWithdrawalBinding((LinearLayout) rootView, settlementRow, creditorRow, partialWithdrawalDistributionAccount, disbursementRow, partialWithdrawalDistributionSeparator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
