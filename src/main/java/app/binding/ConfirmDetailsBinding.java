/*
 * Holds typed references to the payment review's views, looked up by id from the root LinearLayout
 * in the one constructor that inflate calls. Each field name drops the layout's cd_ id prefix, so
 * txtAmount is cd_txt_amount and fabPayee is cd_fab_payee. The fields are final and set once, and
 * getRoot returns the inflated root unchanged. The binding only holds these views; the screen
 * shows, hides and fills them.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import au.com.valrevan.widget.PayeeFloatingActionButton;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import au.com.valrevan.R;

/**
 * View binding for the confirm_details layout: the payment review's amount, from account, to account
 * or payee (with its lookup result), EFT code, when, delay warning and the additional details toggle.
 */
public final class ConfirmDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtAmount;

  /**
   * Each section has its own error text: amount here, then from account, to account, payee and
   * when, each placed after its section's fields.
   */
  @NonNull
  public final TextView txtErrorAmount;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final ImageView imgFromAccount;

  @NonNull
  public final TextView txtFromAccountName;

  @NonNull
  public final TextView txtFromAccountNumber;

  /**
   * This is the from account's balance text; the to-account group has its own matching name,
   * number, balance and error fields.
   */
  @NonNull
  public final TextView txtFromAccountAvailableBalance;

  @NonNull
  public final TextView txtErrorFromAccount;

  /**
   * Container of the to-account views, kept apart from layoutPayee, so either group can be shown
   * or hidden as a whole.
   */
  @NonNull
  public final LinearLayout layoutToAccount;

  @NonNull
  public final ImageView imgToAccount;

  @NonNull
  public final TextView txtToAccountName;

  @NonNull
  public final TextView txtToAccountNumber;

  @NonNull
  public final TextView txtToAccountAvailableBalance;

  @NonNull
  public final TextView txtErrorToAccount;

  @NonNull
  public final LinearLayout layoutPayee;

  /**
   * Typed as PayeeFloatingActionButton, so cd_fab_payee must name that widget or the assignment
   * throws ClassCastException.
   */
  @NonNull
  public final PayeeFloatingActionButton fabPayee;

  @NonNull
  public final TextView txtPayeeName;

  @NonNull
  public final TextView txtPayeeDescription;

  @NonNull
  public final ImageView imgPayId;

  /**
   * The payee lookup result has its own layout, icon and text, apart from the payee's name and
   * description.
   */
  @NonNull
  public final LinearLayout layoutPayeeLookup;

  @NonNull
  public final ImageView imgPayeeLookup;

  @NonNull
  public final TextView txtPayeeLookup;

  @NonNull
  public final TextView txtErrorToPayee;

  @NonNull
  public final LinearLayout layoutEft;

  @NonNull
  public final TextView txtEft;

  @NonNull
  public final TextView txtWhen;

  @NonNull
  public final TextView txtErrorWhen;

  /**
   * The delayed warning group holds the delayed time; txtDelayHint at the end is a separate field.
   */
  @NonNull
  public final LinearLayout layoutWhenDelayedWarning;

  @NonNull
  public final TextView txtDelayedTime;

  @NonNull
  public final TextView txtPaymentType;

  /**
   * Divider and row for the additional details, with the row's toggle icon.
   */
  @NonNull
  public final View dividerAdditionalDetails;

  @NonNull
  public final LinearLayout layoutAdditionalDetails;

  @NonNull
  public final ImageView imgAdditionalDetailsToggle;

  @NonNull
  public final TextView txtDelayHint;

  /**
   * All 34 lookups run once here, so a view the layout later replaces is not picked up.
   */
  private ConfirmDetailsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.txtAmount = rootView.findViewById(R.id.cd_txt_amount);
    this.txtErrorAmount = rootView.findViewById(R.id.cd_txt_error_amount);
    this.txtDescription = rootView.findViewById(R.id.cd_txt_description);
    this.imgFromAccount = rootView.findViewById(R.id.cd_img_from_account);
    this.txtFromAccountName = rootView.findViewById(R.id.cd_txt_from_account_name);
    this.txtFromAccountNumber = rootView.findViewById(R.id.cd_txt_from_account_number);
    this.txtFromAccountAvailableBalance = rootView.findViewById(R.id.cd_txt_from_account_available_balance);
    this.txtErrorFromAccount = rootView.findViewById(R.id.cd_txt_error_from_account);
    this.layoutToAccount = rootView.findViewById(R.id.cd_layout_to_account);
    this.imgToAccount = rootView.findViewById(R.id.cd_img_to_account);
    this.txtToAccountName = rootView.findViewById(R.id.cd_txt_to_account_name);
    this.txtToAccountNumber = rootView.findViewById(R.id.cd_txt_to_account_number);
    this.txtToAccountAvailableBalance = rootView.findViewById(R.id.cd_txt_to_account_available_balance);
    this.txtErrorToAccount = rootView.findViewById(R.id.cd_txt_error_to_account);
    this.layoutPayee = rootView.findViewById(R.id.cd_layout_payee);
    this.fabPayee = rootView.findViewById(R.id.cd_fab_payee);
    this.txtPayeeName = rootView.findViewById(R.id.cd_txt_payee_name);
    this.txtPayeeDescription = rootView.findViewById(R.id.cd_txt_payee_description);
    this.imgPayId = rootView.findViewById(R.id.cd_img_pay_id);
    this.layoutPayeeLookup = rootView.findViewById(R.id.cd_layout_payee_lookup);
    this.imgPayeeLookup = rootView.findViewById(R.id.cd_img_payee_lookup);
    this.txtPayeeLookup = rootView.findViewById(R.id.cd_txt_payee_lookup);
    this.txtErrorToPayee = rootView.findViewById(R.id.cd_txt_error_to_payee);
    this.layoutEft = rootView.findViewById(R.id.cd_layout_eft);
    this.txtEft = rootView.findViewById(R.id.cd_txt_eft);
    this.txtWhen = rootView.findViewById(R.id.cd_txt_when);
    this.txtErrorWhen = rootView.findViewById(R.id.cd_txt_error_when);
    this.layoutWhenDelayedWarning = rootView.findViewById(R.id.cd_layout_when_delayed_warning);
    this.txtDelayedTime = rootView.findViewById(R.id.cd_txt_delayed_time);
    this.txtPaymentType = rootView.findViewById(R.id.cd_txt_payment_type);
    this.dividerAdditionalDetails = rootView.findViewById(R.id.cd_divider_additional_details);
    this.layoutAdditionalDetails = rootView.findViewById(R.id.cd_layout_additional_details);
    this.imgAdditionalDetailsToggle = rootView.findViewById(R.id.cd_img_additional_details_toggle);
    this.txtDelayHint = rootView.findViewById(R.id.cd_txt_delay_hint);
  }

  /**
   * A covariant override of ViewBinding.getRoot that returns the concrete LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmDetailsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that inflate returns the new root, as the cast needs; parent only
    // supplies layout params.
    LinearLayout root = (LinearLayout) inflater.inflate(R.layout.confirm_details, parent, false);
    // If attachToParent is true and parent is null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return new ConfirmDetailsBinding(root);
  }
}
