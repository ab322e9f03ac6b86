/*
 * Assigns the analytics, payment entry presenter, feature flags and transaction repository into a
 * CreditCardRepaymentFragment's fields; each static method writes one field without checking, so
 * null is stored as given and a later call replaces the earlier value.
 */
package repayment;

import analytics2.Analytics;
import app.core.FeatureFlags;
import app.creditcard.repayment2.CreditCardRepaymentFragment;
import app.factory2.AuthenticatorMandatoryHelper;
import app.intents2.IntentNavigator;
import app.payment.presenter.*;
import app.transactions2.TransactionRepository;
import au.com.valrevan.banking.payments.presenter.PaymentPresenter;

/** Writes CreditCardRepaymentFragment's injected fields, as DaggerPaymentsInjector calls them. */
public final class CreditCardRepaymentFieldSetters {
  private CreditCardRepaymentFieldSetters() {
  }

  public static void setAnalytics(CreditCardRepaymentFragment instance, Analytics value) {
    instance.analytics = value;
  }

  /**
   * The field must accept a PaymentEntryPresenter, so changing either type breaks this assignment
   * at compile time.
   */
  public static void setPresenter(CreditCardRepaymentFragment instance, PaymentEntryPresenter value) {
    instance.presenter = value;
  }

  public static void setFeatureFlagManager(CreditCardRepaymentFragment instance, FeatureFlags value) {
    instance.featureFlagManager = value;
  }

  public static void setTransactionRepository(CreditCardRepaymentFragment instance, TransactionRepository value) {
    instance.transactionRepository = value;
  }
}
