/*
 * Holds the four text views and the divider of one nominated bank account row, bound from a view
 * that has already been inflated. bind is the only way to get an instance. It looks the views up
 * by id in nested checks and reaches the private constructor only when all five exist. Otherwise
 * it throws with the resource name of the id it stopped at.
 */
package databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import au.com.valrevan.R;

/**
 * View binding for the nominated_bank_account_item layout: the title, subtitle, account name,
 * BSB and account number texts and the divider of one nominated bank account row.
 */
public final class NominatedBankAccountBinding implements ViewBinding {
  /**
   * Held as a ViewGroup, so bind accepts any ViewGroup root. A root that is not a ViewGroup fails
   * at the cast when the binding is built.
   */
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final TextView txt;

  @NonNull
  public final TextView txtSub;

  @NonNull
  public final TextView txtAccountName;

  @NonNull
  public final TextView txtBsbAccountNumber;

  @NonNull
  public final View divider;

  private NominatedBankAccountBinding(@NonNull ViewGroup rootView, @NonNull TextView txt,
      @NonNull TextView txtSub, @NonNull TextView txtAccountName,
      @NonNull TextView txtBsbAccountNumber, @NonNull View divider) {
    this.rootView = rootView;
    this.txt = txt;
    this.txtSub = txtSub;
    this.txtAccountName = txtAccountName;
    this.txtBsbAccountNumber = txtBsbAccountNumber;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ViewGroup getRoot() {
    return rootView;
  }

  /** Looks up each view by id; the first one missing is named in the exception. */
  @NonNull
  public static NominatedBankAccountBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup so that, whichever check fails, it holds the view just
    // searched. For example, a missing divider leaves id at R.id.divider when control falls
    // through to the throw.
    int id = R.id.txt;
    TextView txt = ViewBindings.findChildViewById(rootView, id);
    if (txt != null) {
      id = R.id.txtSub;
      TextView txtSub = ViewBindings.findChildViewById(rootView, id);
      if (txtSub != null) {
        id = R.id.txtAccountName;
        TextView txtAccountName = ViewBindings.findChildViewById(rootView, id);
        if (txtAccountName != null) {
          id = R.id.txtBsbAccountNumber;
          TextView txtBsbAccountNumber = ViewBindings.findChildViewById(rootView, id);
          if (txtBsbAccountNumber != null) {
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider != null) {
              return new NominatedBankAccountBinding((ViewGroup) rootView, txt, txtSub,
                  txtAccountName, txtBsbAccountNumber, divider);
            }
          }
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
