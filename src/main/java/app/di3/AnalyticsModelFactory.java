/*
 * Assembles an AnalyticsModel through AppModule4.analyticsModel from an Analytics, a
 * SchedulerProvider and a Cache. Each get() reads the three holders in that order and forwards
 * their values through provideAnalyticsModel, whose result passes through e_2.e.
 */
package app.di3;

import analytics2.Analytics;
import app.cache2.Cache;
import app.core.SchedulerProvider;
import au.com.valrevan.analytics.model.AnalyticsModel;
import eu.c_2;
import eu.e_2;
import eu.f_2;

public final class AnalyticsModelFactory implements c_2<AnalyticsModel> {
  private final AppModule4 module;

  /**
   * Names here do not match types: sessionTokenProvider yields Analytics, sessionProvider yields
   * SchedulerProvider and preferencesProvider yields Cache.
   */
  private final f_2<Analytics> sessionTokenProvider;

  private final f_2<SchedulerProvider> sessionProvider;

  private final f_2<Cache> preferencesProvider;

  private AnalyticsModelFactory(AppModule4 module,
      f_2<Analytics> sessionTokenProvider, f_2<SchedulerProvider> sessionProvider,
      f_2<Cache> preferencesProvider) {
    this.module = module;
    this.sessionTokenProvider = sessionTokenProvider;
    this.sessionProvider = sessionProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public AnalyticsModel get() {
    // No value is kept between calls, so every get() asks the module for a model again.
    return provideAnalyticsModel(module, sessionTokenProvider.get(), sessionProvider.get(), preferencesProvider.get());
  }

  public static AnalyticsModelFactory create(AppModule4 module,
      f_2<Analytics> sessionTokenProvider, f_2<SchedulerProvider> sessionProvider,
      f_2<Cache> preferencesProvider) {
    return new AnalyticsModelFactory(module, sessionTokenProvider, sessionProvider, preferencesProvider);
  }

  public static AnalyticsModel provideAnalyticsModel(AppModule4 instance,
      Analytics sessionToken, SchedulerProvider sessionRepository, Cache preferences) {
    return e_2.e(instance.analyticsModel(sessionToken, sessionRepository, preferences));
  }
}
