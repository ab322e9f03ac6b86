/*
 * Assigns injected dependencies into an AccountSelectorFragment, one field per static method, with
 * no checks, so a null is stored as given and a repeated call overwrites the earlier value.
 */
package repayment;

import analytics2.Analytics;
import app.core.FeatureFlags;
import app.creditcard.repayment2.AccountSelectorFragment;
import app.factory2.AuthenticatorMandatoryHelper;
import app.intents2.IntentNavigator;
import app.payment.presenter.*;
import app.transactions2.TransactionRepository;
import au.com.valrevan.banking.payments.presenter.PaymentPresenter;

/** Writes AccountSelectorFragment's injected fields, as DaggerPaymentsInjector calls them. */
public final class AccountSelectorFieldSetters {
  private AccountSelectorFieldSetters() {
  }

  /**
   * The setter and field names differ: the search presenter lands in accountSelectorListPresenter.
   */
  public static void setSearchPresenter(AccountSelectorFragment instance, AccountSearchPresenter value) {
    instance.accountSelectorListPresenter = value;
  }

  public static void setFeatureFlagManager(AccountSelectorFragment instance, FeatureFlags value) {
    instance.featureFlagManager = value;
  }

  /**
   * Stored in mBankingAppNavigator.
   */
  public static void setBankingAppNavigator(AccountSelectorFragment instance, IntentNavigator value) {
    instance.mBankingAppNavigator = value;
  }
}
