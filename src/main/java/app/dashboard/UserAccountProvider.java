/*
 * Produces a DashboardViewModel from six dependencies. On every get() it reads each f_2 field and
 * passes the results to newUserAccount, which calls the view model constructor. The constructor is
 * private, so a provider can only come from of. The provider keeps no state beyond the six final
 * fields, so get() can be called repeatedly with the same wiring.
 */
package app.dashboard;

import analytics2.Analytics;

import app.auth.UserService2;

import app.notification.service.NotificationService2;

import app.token.TokenProvider;

import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment;

import eu.c_2;
import eu.f_2;

import app.account.MacUserAccountRepository;

public final class UserAccountProvider implements c_2<DashboardViewModel> {
  private final f_2<UserService2> config;

  /**
   * Named featureFlags but holds a TokenProvider; likewise service holds Analytics and cache holds
   * NotificationService2.
   */
  private final f_2<TokenProvider> featureFlags;

  private final f_2<Analytics> service;

  private final f_2<NotificationService2> cache;

  private final f_2<MBankingMacUserAccountEnvironment> environment;

  private final f_2<MacUserAccountRepository> helper;

  private UserAccountProvider(f_2<UserService2> config,
      f_2<TokenProvider> featureFlags, f_2<Analytics> service,
      f_2<NotificationService2> cache,
      f_2<MBankingMacUserAccountEnvironment> environment,
      f_2<MacUserAccountRepository> helper) {
    this.config = config;
    this.featureFlags = featureFlags;
    this.service = service;
    this.cache = cache;
    this.environment = environment;
    this.helper = helper;
  }

  @Override
  public DashboardViewModel get() {
    return newUserAccount(config.get(), featureFlags.get(), service.get(), cache.get(), environment.get(), helper.get());
  }

  public static UserAccountProvider of(f_2<UserService2> config,
      f_2<TokenProvider> featureFlags, f_2<Analytics> service,
      f_2<NotificationService2> cache,
      f_2<MBankingMacUserAccountEnvironment> environment,
      f_2<MacUserAccountRepository> helper) {
    return new UserAccountProvider(config, featureFlags, service, cache, environment, helper);
  }

  /**
   * Arguments reach the DashboardViewModel constructor in the same order, so the TokenProvider
   * goes second and the MacUserAccountRepository last.
   */
  public static DashboardViewModel newUserAccount(UserService2 config, TokenProvider featureFlags,
      Analytics service, NotificationService2 cache,
      MBankingMacUserAccountEnvironment environment, MacUserAccountRepository helper) {
    return new DashboardViewModel(config, featureFlags, service, cache, environment, helper);
  }
}
