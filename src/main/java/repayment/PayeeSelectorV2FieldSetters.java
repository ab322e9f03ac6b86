/*
 * Assigns a PayeeListPresenter, navigator, analytics and feature flags into a
 * PayeeSelectorFragmentV2, one field per static method; nothing is checked, so a null is stored as
 * given and a later call replaces the earlier value.
 */
package repayment;

import analytics2.Analytics;
import app.core.FeatureFlags;
import app.creditcard.repayment2.PayeeSelectorFragmentV2;
import app.factory2.AuthenticatorMandatoryHelper;
import app.intents2.IntentNavigator;
import app.payment.presenter.*;
import app.transactions2.TransactionRepository;
import au.com.valrevan.banking.payments.presenter.PaymentPresenter;

/** Writes PayeeSelectorFragmentV2's injected fields, as DaggerPaymentsInjector calls them. */
public final class PayeeSelectorV2FieldSetters {
  private PayeeSelectorV2FieldSetters() {
  }

  /**
   * The first payee selector's field of the same name takes a PayeeActionPresenter, but this one
   * takes a PayeeListPresenter.
   */
  public static void setPayeeSelectorPresenter(PayeeSelectorFragmentV2 instance, PayeeListPresenter value) {
    instance.payeeSelectorPresenter = value;
  }

  public static void setBankingAppNavigator(PayeeSelectorFragmentV2 instance, IntentNavigator value) {
    instance.mBankingAppNavigator = value;
  }

  public static void setAnalytics(PayeeSelectorFragmentV2 instance, Analytics value) {
    instance.analytics = value;
  }

  public static void setFeatureFlagManager(PayeeSelectorFragmentV2 instance, FeatureFlags value) {
    instance.featureFlagManager = value;
  }
}
