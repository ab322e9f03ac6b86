/*
 * Assembles a PaymentDeclinedViewModel from a UserService2, UserAccountManager, PhoneInfoProvider,
 * MBankingMacUserAccountEnvironment and Analytics. create stores one provider for each, and get()
 * reads all five and passes the values to newInstance. newInstance is the only place the view
 * model constructor is called.
 */
package app.flows;

import analytics2.Analytics;
import app.auth.UserService2;
import app.phone.PhoneInfoProvider;
import app.useraccount.UserAccountManager;

import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment;

import inject.Factory;
import dagger.internal.Provider;

public final class FlowFactory implements Factory<PaymentDeclinedViewModel> {
  /**
   * Supplies the UserService2 that goes first into the view model's constructor.
   */
  private final Provider<UserService2> configProvider;

  private final Provider<UserAccountManager> sessionProvider;

  private final Provider<PhoneInfoProvider> repositoryProvider;

  private final Provider<MBankingMacUserAccountEnvironment> environmentProvider;

  private final Provider<Analytics> storeProvider;

  /**
   * Private, so instances come only from create.
   */
  private FlowFactory(Provider<UserService2> configProvider,
      Provider<UserAccountManager> sessionProvider,
      Provider<PhoneInfoProvider> repositoryProvider,
      Provider<MBankingMacUserAccountEnvironment> environmentProvider,
      Provider<Analytics> storeProvider) {
    this.configProvider = configProvider;
    this.sessionProvider = sessionProvider;
    this.repositoryProvider = repositoryProvider;
    this.environmentProvider = environmentProvider;
    this.storeProvider = storeProvider;
  }

  @Override
  public PaymentDeclinedViewModel get() {
    // Each call reads every provider again, left to right in argument order, and always builds a
    // new view model through newInstance.
    return newInstance(configProvider.get(), sessionProvider.get(), repositoryProvider.get(), environmentProvider.get(), storeProvider.get());
  }

  public static FlowFactory create(Provider<UserService2> configProvider,
      Provider<UserAccountManager> sessionProvider,
      Provider<PhoneInfoProvider> repositoryProvider,
      Provider<MBankingMacUserAccountEnvironment> environmentProvider,
      Provider<Analytics> storeProvider) {
    return new FlowFactory(configProvider, sessionProvider, repositoryProvider, environmentProvider, storeProvider);
  }

  /**
   * Lets a caller that already holds the five values skip the providers; the argument order
   * matches the constructor's.
   */
  public static PaymentDeclinedViewModel newInstance(UserService2 repository, UserAccountManager session,
      PhoneInfoProvider observer, MBankingMacUserAccountEnvironment environment,
      Analytics cache) {
    return new PaymentDeclinedViewModel(repository, session, observer, environment, cache);
  }
}
