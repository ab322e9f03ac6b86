/*
 * Writes an ActionPresenter into a CrnInputFragment's crnPresenter field with no check, so a null
 * is stored and a later call replaces it.
 */
package repayment;

import analytics2.Analytics;
import app.core.FeatureFlags;
import app.creditcard.repayment2.CrnInputFragment;
import app.factory2.AuthenticatorMandatoryHelper;
import app.intents2.IntentNavigator;
import app.payment.presenter.*;
import app.transactions2.TransactionRepository;
import au.com.valrevan.banking.payments.presenter.PaymentPresenter;

/** Writes CrnInputFragment's injected fields, as DaggerPaymentsInjector calls them. */
public final class CrnInputFieldSetters {
  private CrnInputFieldSetters() {
  }

  /**
   * This is a cross-package write, so crnPresenter must stay public.
   */
  public static void setCrnPresenter(CrnInputFragment instance, ActionPresenter value) {
    instance.crnPresenter = value;
  }
}
