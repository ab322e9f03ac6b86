/*
 * Assigns a PaymentPresenter, transaction repository, authenticator-mandatory helper, feature
 * flags and navigator into an EnterDetailsFragment, one field per static method; nothing is
 * checked, so a null is stored as given and a repeated call overwrites the earlier value.
 */
package repayment;

import analytics2.Analytics;
import app.core.FeatureFlags;
import app.creditcard.repayment2.EnterDetailsFragment;
import app.factory2.AuthenticatorMandatoryHelper;
import app.intents2.IntentNavigator;
import app.payment.presenter.*;
import app.transactions2.TransactionRepository;
import au.com.valrevan.banking.payments.presenter.PaymentPresenter;

/** Writes EnterDetailsFragment's injected fields, as DaggerPaymentsInjector calls them. */
public final class EnterDetailsFieldSetters {
  private EnterDetailsFieldSetters() {
  }

  public static void setPresenter(EnterDetailsFragment instance, PaymentPresenter value) {
    instance.presenter = value;
  }

  public static void setTransactionRepository(EnterDetailsFragment instance, TransactionRepository value) {
    instance.transactionRepository = value;
  }

  public static void setAuthenticatorMandatoryHelper(EnterDetailsFragment instance, AuthenticatorMandatoryHelper value) {
    instance.authenticatorMandatoryHelper = value;
  }

  public static void setFeatureFlagManager(EnterDetailsFragment instance, FeatureFlags value) {
    instance.featureFlagManager = value;
  }

  /**
   * Unlike the other fragments' navigator setters, this one keeps the field's m prefix in its
   * name.
   */
  public static void setMBankingAppNavigator(EnterDetailsFragment instance, IntentNavigator value) {
    instance.mBankingAppNavigator = value;
  }
}
