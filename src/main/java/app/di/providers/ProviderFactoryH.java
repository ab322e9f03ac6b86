/*
 * Supplies an MboPaymentService from RepositoryModule.providePaymentRepository, passed through
 * e_2.e. The module is held directly. Cache, MboPaymentApi, RequestDeduplicator and
 * SchedulerProvider come through f_2 holders, which get reads and passes to the static provide.
 * Its MboPaymentApi input is the type ProviderFactoryM supplies. Unlike ProviderFactoryG, the
 * Cache comes first here, ahead of the remote API.
 */
package app.di.providers;

import app.cache2.Cache;
import app.core.RequestDeduplicator;
import app.core.SchedulerProvider;
import app.mbo.payments.MboPaymentService;
import app.payments.api.MboPaymentApi;
import eu.c_2;
import eu.e_2;
import eu.f_2;

public final class ProviderFactoryH implements c_2<MboPaymentService> {
  private final RepositoryModule repositoryModule;

  private final f_2<Cache> cache;

  private final f_2<MboPaymentApi> mboPaymentApi;

  private final f_2<RequestDeduplicator> requestDeduplicator;

  private final f_2<SchedulerProvider> schedulerProvider;

  private ProviderFactoryH(RepositoryModule repositoryModule, f_2<Cache> cache,
      f_2<MboPaymentApi> mboPaymentApi, f_2<RequestDeduplicator> requestDeduplicator,
      f_2<SchedulerProvider> schedulerProvider) {
    this.repositoryModule = repositoryModule;
    this.cache = cache;
    this.mboPaymentApi = mboPaymentApi;
    this.requestDeduplicator = requestDeduplicator;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public MboPaymentService get() {
    // Reads the four holders afresh on each call, in the order provide expects.
    return provide(repositoryModule, cache.get(), mboPaymentApi.get(), requestDeduplicator.get(), schedulerProvider.get());
  }

  public static ProviderFactoryH create(RepositoryModule repositoryModule, f_2<Cache> cache,
      f_2<MboPaymentApi> mboPaymentApi,
      f_2<RequestDeduplicator> requestDeduplicator,
      f_2<SchedulerProvider> schedulerProvider) {
    return new ProviderFactoryH(repositoryModule, cache, mboPaymentApi, requestDeduplicator, schedulerProvider);
  }

  /**
   * Being static, it needs no factory instance; the values reach the module in the same order.
   */
  public static MboPaymentService provide(RepositoryModule repositoryModule, Cache cache,
      MboPaymentApi mboPaymentApi, RequestDeduplicator requestDeduplicator,
      SchedulerProvider schedulerProvider) {
    return e_2.e(repositoryModule.providePaymentRepository(cache, mboPaymentApi, requestDeduplicator, schedulerProvider));
  }
}
