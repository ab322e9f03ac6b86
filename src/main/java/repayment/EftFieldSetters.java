/*
 * Writes a BasePayeePresenter into an EftFragment unchecked; a null is stored as given and a later
 * call replaces the earlier value.
 */
package repayment;

import analytics2.Analytics;
import app.core.FeatureFlags;
import app.creditcard.repayment2.EftFragment;
import app.factory2.AuthenticatorMandatoryHelper;
import app.intents2.IntentNavigator;
import app.payment.presenter.*;
import app.transactions2.TransactionRepository;
import au.com.valrevan.banking.payments.presenter.PaymentPresenter;

/** Writes EftFragment's injected fields, as DaggerPaymentsInjector calls them. */
public final class EftFieldSetters {
  private EftFieldSetters() {
  }

  /**
   * The setter is named setPresenter but fills eftPresenter.
   */
  public static void setPresenter(EftFragment instance, BasePayeePresenter value) {
    instance.eftPresenter = value;
  }
}
