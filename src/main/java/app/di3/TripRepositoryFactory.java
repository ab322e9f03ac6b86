/*
 * Supplies a TripRepository built by AppModule4.tripRepository from eleven dependencies, among
 * them a TripService, a CardService and a UserService2, the type SessionManagerFactory produces.
 * create stores the module and eleven providers. get() resolves all of them in field order on
 * every call and forwards to the static provide, which passes the module's result through e_2.e.
 * Nothing is cached, so each get() reaches the module again.
 */
package app.di3;

import com.valrevan.service.api.trip.TripService;

import rallaro.CardService;
import app.core.FeatureFlags;
import app.core.KeyValueStore2;
import app.core.SchedulerProvider;
import app.core.TypedPreferences;
import eu.c_2;
import eu.e_2;
import eu.f_2;
import app.location.LocationConsentStore;
import app.data.EncryptedRepository;
import app.clock.TimeProvider;
import app.travel.TravelTileDataSource;
import trip.geofence.TripRepository;
import app.auth.UserService2;

public final class TripRepositoryFactory implements c_2<TripRepository> {
  private final AppModule4 module;

  private final f_2<TripService> tripService;

  private final f_2<CardService> requestBuilder;

  /**
   * This provider is resolved on every get(), before the eight providers that follow it. If it
   * fails, no TripRepository is made.
   */
  private final f_2<UserService2> sessionManager;

  private final f_2<SchedulerProvider> transactionRepository;

  private final f_2<EncryptedRepository> preferences;

  private final f_2<FeatureFlags> profileRepository;

  private final f_2<KeyValueStore2> eligibilityRepository;

  private final f_2<TypedPreferences> accountRepository;

  /**
   * Field names here do not describe their types: tripMapper supplies a LocationConsentStore,
   * errorMapper a TimeProvider and responseParser a TravelTileDataSource. Wiring goes by type and
   * position.
   */
  private final f_2<LocationConsentStore> tripMapper;

  private final f_2<TimeProvider> errorMapper;

  private final f_2<TravelTileDataSource> responseParser;

  private TripRepositoryFactory(AppModule4 module, f_2<TripService> tripService,
      f_2<CardService> requestBuilder, f_2<UserService2> sessionManager,
      f_2<SchedulerProvider> transactionRepository, f_2<EncryptedRepository> preferences,
      f_2<FeatureFlags> profileRepository, f_2<KeyValueStore2> eligibilityRepository,
      f_2<TypedPreferences> accountRepository, f_2<LocationConsentStore> tripMapper,
      f_2<TimeProvider> errorMapper, f_2<TravelTileDataSource> responseParser) {
    this.module = module;
    this.tripService = tripService;
    this.requestBuilder = requestBuilder;
    this.sessionManager = sessionManager;
    this.transactionRepository = transactionRepository;
    this.preferences = preferences;
    this.profileRepository = profileRepository;
    this.eligibilityRepository = eligibilityRepository;
    this.accountRepository = accountRepository;
    this.tripMapper = tripMapper;
    this.errorMapper = errorMapper;
    this.responseParser = responseParser;
  }

  @Override
  public TripRepository get() {
    // Left-to-right evaluation means tripService is resolved first and responseParser last. Each
    // value lands in the matching tripRepository parameter; for example, the EncryptedRepository
    // is the fifth argument.
    return provide(module, tripService.get(), requestBuilder.get(), sessionManager.get(), transactionRepository.get(), preferences.get(), profileRepository.get(), eligibilityRepository.get(), accountRepository.get(), tripMapper.get(), errorMapper.get(), responseParser.get());
  }

  public static TripRepositoryFactory create(AppModule4 module, f_2<TripService> tripService,
      f_2<CardService> requestBuilder, f_2<UserService2> sessionManager,
      f_2<SchedulerProvider> transactionRepository,
      f_2<EncryptedRepository> preferences, f_2<FeatureFlags> profileRepository,
      f_2<KeyValueStore2> eligibilityRepository,
      f_2<TypedPreferences> accountRepository, f_2<LocationConsentStore> tripMapper,
      f_2<TimeProvider> errorMapper, f_2<TravelTileDataSource> responseParser) {
    return new TripRepositoryFactory(module, tripService, requestBuilder, sessionManager, transactionRepository, preferences, profileRepository, eligibilityRepository, accountRepository, tripMapper, errorMapper, responseParser);
  }

  /**
   * Static entry for callers holding all eleven values without providers; each argument goes
   * straight through to tripRepository in the same position.
   */
  public static TripRepository provide(AppModule4 instance, TripService tripService,
      CardService requestBuilder, UserService2 sessionManager,
      SchedulerProvider transactionRepository, EncryptedRepository preferences,
      FeatureFlags profileRepository, KeyValueStore2 eligibilityRepository,
      TypedPreferences accountRepository, LocationConsentStore tripMapper,
      TimeProvider errorMapper, TravelTileDataSource responseParser) {
    return e_2.e(instance.tripRepository(tripService, requestBuilder, sessionManager, transactionRepository, preferences, profileRepository, eligibilityRepository, accountRepository, tripMapper, errorMapper, responseParser));
  }
}
