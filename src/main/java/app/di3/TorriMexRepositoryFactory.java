/*
 * Keeps the module and three f_2 fields and fetches all three on every get(), then goes through
 * the static createTorriMexRepository. Callers that already hold the values can use that method
 * without an instance. Nothing is cached here, so each get() is a fresh module call. The
 * repository it yields is the TorriMexRepository input that DashboardModelFactory2 takes.
 */
package app.di3;

import app.cache2.Cache;
import app.torrimex.TorriMexRepository;
import com.valrevan.service.api.torrimex.TorriMexService;
import eu.c_2;
import eu.e_2;
import eu.f_2;
import app.core.SchedulerProvider;

/**
 * Builds the TorriMexRepository through AppModule4.torriMexRepository from the TorriMexService,
 * the SchedulerProvider and a Cache.
 */
public final class TorriMexRepositoryFactory implements c_2<TorriMexRepository> {
  private final AppModule4 component;

  private final f_2<TorriMexService> serviceProvider;

  private final f_2<SchedulerProvider> sessionProvider;

  /**
   * Holds the Cache, which is passed last; sessionProvider holds the SchedulerProvider, which is
   * passed second.
   */
  private final f_2<Cache> helperProvider;

  private TorriMexRepositoryFactory(
      AppModule4 component,
      f_2<TorriMexService> serviceProvider,
      f_2<SchedulerProvider> sessionProvider,
      f_2<Cache> helperProvider) {
    this.component = component;
    this.serviceProvider = serviceProvider;
    this.sessionProvider = sessionProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public TorriMexRepository get() {
    // Resolution runs left to right, service first and Cache last, and all of it happens before
    // the module is called.
    return createTorriMexRepository(component, serviceProvider.get(), sessionProvider.get(), helperProvider.get());
  }

  public static TorriMexRepositoryFactory create(AppModule4 component,
      f_2<TorriMexService> serviceProvider,
      f_2<SchedulerProvider> sessionProvider, f_2<Cache> helperProvider) {
    return new TorriMexRepositoryFactory(component, serviceProvider, sessionProvider, helperProvider);
  }

  public static TorriMexRepository createTorriMexRepository(AppModule4 component,
      TorriMexService serviceProvider, SchedulerProvider sessionProvider, Cache helperProvider) {
    return e_2.e(component.torriMexRepository(serviceProvider, sessionProvider, helperProvider));
  }
}
