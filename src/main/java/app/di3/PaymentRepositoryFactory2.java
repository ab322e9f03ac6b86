/*
 * Yields a TokenProvider, not a payment repository, built by AppModule4.rsaRepository from a
 * Cache, a SchedulerProvider and FeatureFlags. get() reads the three holders in that order each
 * time and forwards them through providePaymentRepository, whose module result passes through
 * e_2.e.
 */
package app.di3;

import app.cache2.Cache;
import app.core.FeatureFlags;
import app.core.SchedulerProvider;
import app.token.TokenProvider;
import eu.c_2;
import eu.e_2;
import eu.f_2;

public final class PaymentRepositoryFactory2 implements c_2<TokenProvider> {
  private final AppModule4 module;

  private final f_2<Cache> preferencesProvider;

  /**
   * Supplies SchedulerProvider values, and sessionProvider supplies FeatureFlags; the names do not
   * reflect the types.
   */
  private final f_2<SchedulerProvider> profileProvider;

  private final f_2<FeatureFlags> sessionProvider;

  private PaymentRepositoryFactory2(AppModule4 module,
      f_2<Cache> preferencesProvider, f_2<SchedulerProvider> profileProvider,
      f_2<FeatureFlags> sessionProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
    this.profileProvider = profileProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public TokenProvider get() {
    return providePaymentRepository(module, preferencesProvider.get(), profileProvider.get(), sessionProvider.get());
  }

  public static PaymentRepositoryFactory2 create(AppModule4 module,
      f_2<Cache> preferencesProvider, f_2<SchedulerProvider> profileProvider,
      f_2<FeatureFlags> sessionProvider) {
    return new PaymentRepositoryFactory2(module, preferencesProvider, profileProvider, sessionProvider);
  }

  public static TokenProvider providePaymentRepository(AppModule4 instance, Cache cache,
      SchedulerProvider profileProvider, FeatureFlags sessionRepository) {
    // Every call asks the module again; this factory keeps no TokenProvider of its own.
    return e_2.e(instance.rsaRepository(cache, profileProvider, sessionRepository));
  }
}
