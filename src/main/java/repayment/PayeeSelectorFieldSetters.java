/*
 * Assigns a PayeeActionPresenter, navigator and analytics into a PayeeSelectorFragment, one field
 * per static method, with no check, so a null is stored and a repeated call overwrites.
 */
package repayment;

import analytics2.Analytics;
import app.core.FeatureFlags;
import app.creditcard.repayment2.PayeeSelectorFragment;
import app.factory2.AuthenticatorMandatoryHelper;
import app.intents2.IntentNavigator;
import app.payment.presenter.*;
import app.transactions2.TransactionRepository;
import au.com.valrevan.banking.payments.presenter.PaymentPresenter;

/** Writes PayeeSelectorFragment's injected fields, as DaggerPaymentsInjector calls them. */
public final class PayeeSelectorFieldSetters {
  private PayeeSelectorFieldSetters() {
  }

  public static void setPayeeSelectorPresenter(PayeeSelectorFragment instance, PayeeActionPresenter value) {
    instance.payeeSelectorPresenter = value;
  }

  /**
   * This fragment's navigator field is named navigator, not mBankingAppNavigator as in the other
   * fragments here.
   */
  public static void setNavigator(PayeeSelectorFragment instance, IntentNavigator value) {
    instance.navigator = value;
  }

  public static void setAnalytics(PayeeSelectorFragment instance, Analytics value) {
    instance.analytics = value;
  }
}
