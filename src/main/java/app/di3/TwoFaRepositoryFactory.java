/*
 * Supplies a TwoFaRegistrationRepository from AppModule4.twoFaRepository, built from a
 * TwoFaService, a SchedulerProvider, a Cache, a DeviceId, Analytics and a CacheInvalidator. create
 * stores the module and six providers. get() resolves them in field order and forwards to the
 * static provide, which passes the module's result through e_2.e.
 */
package app.di3;

import com.valrevan.service.api.twofa.TwoFaService;

import analytics2.Analytics;
import app.cache2.Cache;
import app.cache2.CacheInvalidator;
import app.core.SchedulerProvider;
import app.device.id.DeviceId;
import eu.c_2;
import eu.e_2;
import eu.f_2;
import app.twofa2.TwoFaRegistrationRepository;

public final class TwoFaRepositoryFactory implements c_2<TwoFaRegistrationRepository> {
  private final AppModule4 module;

  private final f_2<TwoFaService> twoFaService;

  private final f_2<SchedulerProvider> transactionRepository;

  /**
   * The Cache and CacheInvalidator providers are the same types SessionManagerFactory takes. Here
   * they sit third and sixth in the module call.
   */
  private final f_2<Cache> authTokenStore;

  private final f_2<DeviceId> apiClientFactory;

  private final f_2<Analytics> logger;

  private final f_2<CacheInvalidator> pinStore;

  private TwoFaRepositoryFactory(AppModule4 module, f_2<TwoFaService> twoFaService,
      f_2<SchedulerProvider> transactionRepository, f_2<Cache> authTokenStore,
      f_2<DeviceId> apiClientFactory, f_2<Analytics> logger,
      f_2<CacheInvalidator> pinStore) {
    this.module = module;
    this.twoFaService = twoFaService;
    this.transactionRepository = transactionRepository;
    this.authTokenStore = authTokenStore;
    this.apiClientFactory = apiClientFactory;
    this.logger = logger;
    this.pinStore = pinStore;
  }

  @Override
  public TwoFaRegistrationRepository get() {
    // Every get() resolves all six providers again and asks the module once more; any sharing of
    // one repository across calls is decided outside this class.
    return provide(module, twoFaService.get(), transactionRepository.get(), authTokenStore.get(), apiClientFactory.get(), logger.get(), pinStore.get());
  }

  public static TwoFaRepositoryFactory create(AppModule4 module,
      f_2<TwoFaService> twoFaService, f_2<SchedulerProvider> transactionRepository,
      f_2<Cache> authTokenStore, f_2<DeviceId> apiClientFactory,
      f_2<Analytics> logger, f_2<CacheInvalidator> pinStore) {
    return new TwoFaRepositoryFactory(module, twoFaService, transactionRepository, authTokenStore, apiClientFactory, logger, pinStore);
  }

  public static TwoFaRegistrationRepository provide(AppModule4 instance, TwoFaService twoFaService,
      SchedulerProvider transactionRepository, Cache authTokenStore, DeviceId apiClientFactory,
      Analytics logger, CacheInvalidator pinStore) {
    return e_2.e(instance.twoFaRepository(twoFaService, transactionRepository, authTokenStore, apiClientFactory, logger, pinStore));
  }
}
