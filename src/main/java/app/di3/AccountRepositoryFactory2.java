/*
 * Builds an AccountApi by taking fourteen dependencies from f_2 holders and handing them, together
 * with an AppModule4, to that module's accountsRepository method. create stores the holders in a
 * new instance. Each later get() asks every holder for its value and routes the values through the
 * static provideAccountRepository. Callers that already hold resolved values can call that static
 * method directly and skip the holders. Nothing is kept between calls here, so every get() repeats
 * the module call.
 */
package app.di3;

import accounts2.AccountApi;
import app.auth.UserStateListener;
import app.cache2.Cache;
import app.cache2.CacheInvalidator;
import app.core.FeatureFlags;
import app.core.KeyValueStore2;
import app.core.RequestDeduplicator;
import app.core.SchedulerProvider;
import app.data.EncryptedRepository;
import app.payee3.FavoritePayeeStore;
import app.preference.PreferenceRepository;
import app.session.SessionManager;
import app.util3.Clock;
import com.valrevan.service.api.account.AccountsService;
import eu.c_2;
import eu.e_2;
import eu.f_2;
import payments.permissions.PaymentPermissionSource;

public final class AccountRepositoryFactory2 implements c_2<AccountApi> {
  /**
   * The module whose accountsRepository method does the construction; it is kept for the life of
   * this factory and reused on every get().
   */
  private final AppModule4 module;

  /**
   * Field names do not follow their types: cacheProvider holds PaymentPermissionSource,
   * featureFlagsProvider holds Clock, clockProvider holds CacheInvalidator and sessionProvider
   * holds FeatureFlags. The declared type and the position in the argument list decide what each
   * holder feeds.
   */
  private final f_2<AccountsService> accountsServiceProvider;

  private final f_2<PaymentPermissionSource> cacheProvider;

  private final f_2<PreferenceRepository> storeProvider;

  private final f_2<EncryptedRepository> configStoreProvider;

  private final f_2<Clock> featureFlagsProvider;

  private final f_2<FavoritePayeeStore> rulesProvider;

  private final f_2<Cache> preferencesProvider;

  private final f_2<CacheInvalidator> clockProvider;

  private final f_2<UserStateListener> accountRulesProvider;

  private final f_2<KeyValueStore2> localStoreProvider;

  private final f_2<RequestDeduplicator> clockProvider2;

  private final f_2<SchedulerProvider> environmentProvider;

  private final f_2<SessionManager> requestContextProvider;

  private final f_2<FeatureFlags> sessionProvider;

  /**
   * Private, so instances come only from create. It stores references and calls none of the
   * holders, so no dependency is resolved until get() runs.
   */
  private AccountRepositoryFactory2(AppModule4 module,
      f_2<AccountsService> accountsServiceProvider,
      f_2<PaymentPermissionSource> cacheProvider,
      f_2<PreferenceRepository> storeProvider,
      f_2<EncryptedRepository> configStoreProvider,
      f_2<Clock> featureFlagsProvider,
      f_2<FavoritePayeeStore> rulesProvider, f_2<Cache> preferencesProvider,
      f_2<CacheInvalidator> clockProvider,
      f_2<UserStateListener> accountRulesProvider,
      f_2<KeyValueStore2> localStoreProvider,
      f_2<RequestDeduplicator> clockProvider2,
      f_2<SchedulerProvider> environmentProvider,
      f_2<SessionManager> requestContextProvider,
      f_2<FeatureFlags> sessionProvider) {
    this.module = module;
    this.accountsServiceProvider = accountsServiceProvider;
    this.cacheProvider = cacheProvider;
    this.storeProvider = storeProvider;
    this.configStoreProvider = configStoreProvider;
    this.featureFlagsProvider = featureFlagsProvider;
    this.rulesProvider = rulesProvider;
    this.preferencesProvider = preferencesProvider;
    this.clockProvider = clockProvider;
    this.accountRulesProvider = accountRulesProvider;
    this.localStoreProvider = localStoreProvider;
    this.clockProvider2 = clockProvider2;
    this.environmentProvider = environmentProvider;
    this.requestContextProvider = requestContextProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public AccountApi get() {
    // Java evaluates these arguments left to right, so the holders are queried in field order on
    // every call. A holder that throws stops the call before the module is reached. The sequence
    // must line up with provideAccountRepository's parameters position by position.
    return provideAccountRepository(module, accountsServiceProvider.get(), cacheProvider.get(), storeProvider.get(), configStoreProvider.get(), featureFlagsProvider.get(), rulesProvider.get(), preferencesProvider.get(), clockProvider.get(), accountRulesProvider.get(), localStoreProvider.get(), clockProvider2.get(), environmentProvider.get(), requestContextProvider.get(), sessionProvider.get());
  }

  /**
   * Performs no checks. A null holder or module only surfaces as a NullPointerException on the
   * first get().
   */
  public static AccountRepositoryFactory2 create(AppModule4 module,
      f_2<AccountsService> accountsServiceProvider,
      f_2<PaymentPermissionSource> cacheProvider,
      f_2<PreferenceRepository> storeProvider,
      f_2<EncryptedRepository> configStoreProvider,
      f_2<Clock> featureFlagsProvider,
      f_2<FavoritePayeeStore> rulesProvider, f_2<Cache> preferencesProvider,
      f_2<CacheInvalidator> clockProvider,
      f_2<UserStateListener> accountRulesProvider,
      f_2<KeyValueStore2> localStoreProvider,
      f_2<RequestDeduplicator> clockProvider2,
      f_2<SchedulerProvider> environmentProvider,
      f_2<SessionManager> requestContextProvider,
      f_2<FeatureFlags> sessionProvider) {
    return new AccountRepositoryFactory2(module, accountsServiceProvider, cacheProvider, storeProvider, configStoreProvider, featureFlagsProvider, rulesProvider, preferencesProvider, clockProvider, accountRulesProvider, localStoreProvider, clockProvider2, environmentProvider, requestContextProvider, sessionProvider);
  }

  /**
   * Works without a factory instance: the caller supplies already-resolved values and the module
   * builds the AccountApi from them. Parameter names share the fields' loose naming, for example
   * featureFlags is a Clock and sessionRepository is a FeatureFlags.
   */
  public static AccountApi provideAccountRepository(AppModule4 instance,
      AccountsService accountsService, PaymentPermissionSource cache,
      PreferenceRepository store, EncryptedRepository configStore, Clock featureFlags,
      FavoritePayeeStore rules, Cache preferences, CacheInvalidator clock,
      UserStateListener accountRules, KeyValueStore2 localStore, RequestDeduplicator clock2,
      SchedulerProvider environment, SessionManager requestContext,
      FeatureFlags sessionRepository) {
    // The module's return value goes through e_2.e, and what e_2.e returns is what callers
    // receive.
    return e_2.e(instance.accountsRepository(accountsService, cache, store, configStore, featureFlags, rules, preferences, clock, accountRules, localStore, clock2, environment, requestContext, sessionRepository));
  }
}
