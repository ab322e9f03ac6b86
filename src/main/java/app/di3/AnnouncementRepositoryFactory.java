/*
 * Builds an AnnouncementRepository by passing six dependencies to
 * AppModule4.announcementRepository: an AnnouncementService, the public online API client, a
 * SchedulerProvider, a Cache, a CacheInvalidator and a RequestDeduplicator. create wraps the f_2
 * holders in an instance, and get() resolves them in that fixed order. The static
 * provideAnnouncementRepository makes the module call and routes its result through e_2.e. The
 * factory keeps no built repository of its own.
 */
package app.di3;

import app.announcement.AnnouncementRepository;
import app.cache2.Cache;
import app.cache2.CacheInvalidator;
import app.core.RequestDeduplicator;
import app.core.SchedulerProvider;
import com.valrevan.service.api.ValrevanBankingOnlinePublicAPI;
import com.valrevan.service.api.announcement.AnnouncementService;
import eu.c_2;
import eu.e_2;
import eu.f_2;

public final class AnnouncementRepositoryFactory implements c_2<AnnouncementRepository> {
  private final AppModule4 module;

  private final f_2<AnnouncementService> announcementServiceProvider;

  private final f_2<ValrevanBankingOnlinePublicAPI> publicApiProvider;

  private final f_2<SchedulerProvider> environmentProvider;

  private final f_2<Cache> preferencesProvider;

  /**
   * featureFlagsProvider yields CacheInvalidator values and sessionProvider yields
   * RequestDeduplicator values. Keep this in mind when rewiring, since the argument position is
   * what the module sees.
   */
  private final f_2<CacheInvalidator> featureFlagsProvider;

  private final f_2<RequestDeduplicator> sessionProvider;

  private AnnouncementRepositoryFactory(AppModule4 module,
      f_2<AnnouncementService> announcementServiceProvider,
      f_2<ValrevanBankingOnlinePublicAPI> publicApiProvider,
      f_2<SchedulerProvider> environmentProvider,
      f_2<Cache> preferencesProvider,
      f_2<CacheInvalidator> featureFlagsProvider,
      f_2<RequestDeduplicator> sessionProvider) {
    this.module = module;
    this.announcementServiceProvider = announcementServiceProvider;
    this.publicApiProvider = publicApiProvider;
    this.environmentProvider = environmentProvider;
    this.preferencesProvider = preferencesProvider;
    this.featureFlagsProvider = featureFlagsProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public AnnouncementRepository get() {
    // Arguments are evaluated left to right, so the six holders are queried in field order on
    // every call. A holder that throws aborts the call before the module is reached.
    return provideAnnouncementRepository(module, announcementServiceProvider.get(), publicApiProvider.get(), environmentProvider.get(), preferencesProvider.get(), featureFlagsProvider.get(), sessionProvider.get());
  }

  public static AnnouncementRepositoryFactory create(AppModule4 module,
      f_2<AnnouncementService> announcementServiceProvider,
      f_2<ValrevanBankingOnlinePublicAPI> publicApiProvider,
      f_2<SchedulerProvider> environmentProvider,
      f_2<Cache> preferencesProvider,
      f_2<CacheInvalidator> featureFlagsProvider,
      f_2<RequestDeduplicator> sessionProvider) {
    return new AnnouncementRepositoryFactory(module, announcementServiceProvider, publicApiProvider, environmentProvider, preferencesProvider, featureFlagsProvider, sessionProvider);
  }

  public static AnnouncementRepository provideAnnouncementRepository(AppModule4 instance,
      AnnouncementService announcementService,
      ValrevanBankingOnlinePublicAPI publicApi, SchedulerProvider environment,
      Cache preferences, CacheInvalidator featureFlags,
      RequestDeduplicator sessionRepository) {
    return e_2.e(instance.announcementRepository(announcementService, publicApi, environment, preferences, featureFlags, sessionRepository));
  }
}
