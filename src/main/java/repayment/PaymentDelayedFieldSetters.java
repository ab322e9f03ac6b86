/*
 * Assigns a DorveNoHelpPresenter, navigator and feature flags into a PaymentDelayedFragment, one
 * field per static method; nothing is checked, so a null is stored as given and a repeated call
 * overwrites.
 */
package repayment;

import analytics2.Analytics;
import app.core.FeatureFlags;
import app.creditcard.repayment2.PaymentDelayedFragment;
import app.factory2.AuthenticatorMandatoryHelper;
import app.intents2.IntentNavigator;
import app.payment.presenter.*;
import app.transactions2.TransactionRepository;
import au.com.valrevan.banking.payments.presenter.PaymentPresenter;

/** Writes PaymentDelayedFragment's injected fields, as DaggerPaymentsInjector calls them. */
public final class PaymentDelayedFieldSetters {
  private PaymentDelayedFieldSetters() {
  }

  /**
   * The presenter field is written from another package, so it must stay public for this setter to
   * compile.
   */
  public static void setPresenter(PaymentDelayedFragment instance, DorveNoHelpPresenter value) {
    instance.presenter = value;
  }

  public static void setBankingAppNavigator(PaymentDelayedFragment instance, IntentNavigator value) {
    instance.mBankingAppNavigator = value;
  }

  public static void setFeatureFlagManager(PaymentDelayedFragment instance, FeatureFlags value) {
    instance.featureFlagManager = value;
  }
}
