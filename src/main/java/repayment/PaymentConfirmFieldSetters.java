/*
 * Assigns a BasePaymentPresenter, transaction repository, feature flags, analytics and navigator
 * into a PaymentConfirmFragment, one field per static method; nothing is checked, so a null is
 * stored as given and a repeated call overwrites.
 */
package repayment;

import analytics2.Analytics;
import app.core.FeatureFlags;
import app.creditcard.repayment2.PaymentConfirmFragment;
import app.factory2.AuthenticatorMandatoryHelper;
import app.intents2.IntentNavigator;
import app.payment.presenter.*;
import app.transactions2.TransactionRepository;
import au.com.valrevan.banking.payments.presenter.PaymentPresenter;

/** Writes PaymentConfirmFragment's injected fields, as DaggerPaymentsInjector calls them. */
public final class PaymentConfirmFieldSetters {
  private PaymentConfirmFieldSetters() {
  }

  public static void setPresenter(PaymentConfirmFragment instance, BasePaymentPresenter value) {
    instance.presenter = value;
  }

  /**
   * The field is transactionRepo here, not transactionRepository as in the other fragments.
   */
  public static void setTransactionRepo(PaymentConfirmFragment instance, TransactionRepository value) {
    instance.transactionRepo = value;
  }

  public static void setFeatureFlagManager(PaymentConfirmFragment instance, FeatureFlags value) {
    instance.featureFlagManager = value;
  }

  public static void setAnalytics(PaymentConfirmFragment instance, Analytics value) {
    instance.analytics = value;
  }

  /**
   * The setter is named setAppNavigator but fills mBankingAppNavigator.
   */
  public static void setAppNavigator(PaymentConfirmFragment instance, IntentNavigator value) {
    instance.mBankingAppNavigator = value;
  }
}
