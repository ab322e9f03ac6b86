/*
 * Writes a RankPresenter into a FeedbackFragment's presenter field unchecked, so a null is stored
 * as given.
 */
package repayment;

import analytics2.Analytics;
import app.core.FeatureFlags;
import app.creditcard.repayment2.FeedbackFragment;
import app.factory2.AuthenticatorMandatoryHelper;
import app.intents2.IntentNavigator;
import app.payment.presenter.*;
import app.transactions2.TransactionRepository;
import au.com.valrevan.banking.payments.presenter.PaymentPresenter;

/** Writes FeedbackFragment's injected fields, as DaggerPaymentsInjector calls them. */
public final class FeedbackFieldSetters {
  private FeedbackFieldSetters() {
  }

  /**
   * The fragment's presenter field must stay public, as it is written from another package.
   */
  public static void setPresenter(FeedbackFragment instance, RankPresenter value) {
    instance.presenter = value;
  }
}
