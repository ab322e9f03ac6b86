/*
 * Produces an OffsetApi from AppModule4.offsetApi, which takes six inputs: a SchedulerProvider,
 * AccountApi, CacheInvalidator, Cache, NewToBankService and RequestDeduplicator. create stores the
 * module with one f_2 per input; get resolves all six and calls the static
 * provideTransactionsService, which callers already holding the values can use without an
 * instance.
 */
package app.di3;

import com.valrevan.service.api.ntb.NewToBankService;

import accounts2.AccountApi;
import app.cache2.Cache;
import app.cache2.CacheInvalidator;
import app.offset.OffsetApi;
import eu.c_2;
import eu.e_2;
import eu.f_2;
import app.core.RequestDeduplicator;
import app.core.SchedulerProvider;

public final class TransactionsServiceFactory implements c_2<OffsetApi> {
  private final AppModule4 module;

  /**
   * Field names do not follow the types; this one supplies the SchedulerProvider, passed first.
   */
  private final f_2<SchedulerProvider> sessionProvider;

  private final f_2<AccountApi> accountProvider;

  /**
   * Supplies the CacheInvalidator, passed third, ahead of the Cache.
   */
  private final f_2<CacheInvalidator> settingsProvider;

  /**
   * Supplies the Cache, passed fourth.
   */
  private final f_2<Cache> profileProvider;

  /**
   * Supplies the NewToBankService, passed fifth.
   */
  private final f_2<NewToBankService> serviceProvider;

  /**
   * Supplies the RequestDeduplicator, the last argument.
   */
  private final f_2<RequestDeduplicator> configProvider;

  private TransactionsServiceFactory(AppModule4 module,
      f_2<SchedulerProvider> sessionProvider, f_2<AccountApi> accountProvider,
      f_2<CacheInvalidator> settingsProvider, f_2<Cache> profileProvider,
      f_2<NewToBankService> serviceProvider,
      f_2<RequestDeduplicator> configProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
    this.accountProvider = accountProvider;
    this.settingsProvider = settingsProvider;
    this.profileProvider = profileProvider;
    this.serviceProvider = serviceProvider;
    this.configProvider = configProvider;
  }

  public static TransactionsServiceFactory create(AppModule4 module,
      f_2<SchedulerProvider> sessionProvider, f_2<AccountApi> accountProvider,
      f_2<CacheInvalidator> settingsProvider, f_2<Cache> profileProvider,
      f_2<NewToBankService> serviceProvider,
      f_2<RequestDeduplicator> configProvider) {
    return new TransactionsServiceFactory(module, 
        sessionProvider, accountProvider, settingsProvider, profileProvider, serviceProvider, configProvider);
  }

  /**
   * The parameter order matches the module method's. All six types differ, so misplaced arguments
   * do not compile.
   */
  public static OffsetApi provideTransactionsService(AppModule4 module,
      SchedulerProvider scheduler, AccountApi accountApi, CacheInvalidator cacheInvalidator, Cache cache,
      NewToBankService service, RequestDeduplicator requestDeduplicator) {
    return e_2.e(module.offsetApi(scheduler, accountApi, cacheInvalidator, cache, service, requestDeduplicator));
  }

  @Override
  public OffsetApi get() {
    // Every source is resolved again on each call, in parameter order, scheduler first and
    // deduplicator last.
    return provideTransactionsService(module, sessionProvider.get(), accountProvider.get(), settingsProvider.get(), profileProvider.get(), serviceProvider.get(), configProvider.get());
  }
}
