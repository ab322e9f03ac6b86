/*
 * get reads four f_2 holders, for MboPayeeService, Cache, RequestDeduplicator and
 * SchedulerProvider. It hands them, with the directly held RepositoryModule, to the static
 * provide, which returns e_2.e applied to providePayeeRepository's result.
 */
package app.di.providers;

import app.cache2.Cache;
import app.core.RequestDeduplicator;
import app.core.SchedulerProvider;
import remote.MboPayeeService;
import payee.PayeeService2;
import eu.c_2;
import eu.e_2;
import eu.f_2;

/**
 * Supplies PayeeService2 through RepositoryModule.providePayeeRepository. Its MboPayeeService
 * input is the same type ProviderFactoryL supplies.
 */
public final class ProviderFactoryG implements c_2<PayeeService2> {
  private final RepositoryModule repositoryModule;

  /**
   * Holder for the MboPayeeService, which becomes the first argument of providePayeeRepository.
   */
  private final f_2<MboPayeeService> payeeServiceImpl;

  private final f_2<Cache> cache;

  private final f_2<RequestDeduplicator> requestDeduplicator;

  private final f_2<SchedulerProvider> schedulerProvider;

  private ProviderFactoryG(RepositoryModule repositoryModule,
      f_2<MboPayeeService> payeeServiceImpl, f_2<Cache> cache,
      f_2<RequestDeduplicator> requestDeduplicator,
      f_2<SchedulerProvider> schedulerProvider) {
    this.repositoryModule = repositoryModule;
    this.payeeServiceImpl = payeeServiceImpl;
    this.cache = cache;
    this.requestDeduplicator = requestDeduplicator;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public PayeeService2 get() {
    // Reads all four holders on each call, in argument order, and keeps nothing between calls.
    return provide(repositoryModule, payeeServiceImpl.get(), cache.get(), requestDeduplicator.get(), schedulerProvider.get());
  }

  public static ProviderFactoryG create(RepositoryModule repositoryModule,
      f_2<MboPayeeService> payeeServiceImpl, f_2<Cache> cache,
      f_2<RequestDeduplicator> requestDeduplicator,
      f_2<SchedulerProvider> schedulerProvider) {
    return new ProviderFactoryG(repositoryModule, payeeServiceImpl, cache, requestDeduplicator, schedulerProvider);
  }

  /**
   * Being static, it needs no factory instance; the four values reach the module method in the
   * order they arrive.
   */
  public static PayeeService2 provide(RepositoryModule repositoryModule,
      MboPayeeService payeeServiceImpl, Cache cache, RequestDeduplicator requestDeduplicator,
      SchedulerProvider schedulerProvider) {
    return e_2.e(repositoryModule.providePayeeRepository(payeeServiceImpl, cache, requestDeduplicator, schedulerProvider));
  }
}
