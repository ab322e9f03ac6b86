/*
 * Assembles a SearchModel through AppModule4.searchModel from a TransactionRepositoryImpl, an
 * AccountApi, a PreferenceRepository, a SchedulerProvider and FeatureFlags. create stores five
 * holders, and get() resolves them in that order on each call. The values go to
 * provideSearchModel, which calls the module and returns its result after e_2.e. The first input
 * is the concrete TransactionRepositoryImpl class, so whatever is bound there must be that class
 * or a subclass.
 */
package app.di3;

import accounts2.AccountApi;
import app.core.FeatureFlags;
import app.core.SchedulerProvider;
import app.preference.PreferenceRepository;
import app.transaction3.TransactionRepositoryImpl;
import au.com.valrevan.search.model.SearchModel;
import eu.c_2;
import eu.e_2;
import eu.f_2;

public final class SearchModelFactory implements c_2<SearchModel> {
  private final AppModule4 module;

  /**
   * Field names mislead: searchRequestProvider yields TransactionRepositoryImpl, cacheProvider
   * yields PreferenceRepository, environmentProvider yields SchedulerProvider and sessionProvider
   * yields FeatureFlags.
   */
  private final f_2<TransactionRepositoryImpl> searchRequestProvider;

  private final f_2<AccountApi> accountRepositoryProvider;

  private final f_2<PreferenceRepository> cacheProvider;

  private final f_2<SchedulerProvider> environmentProvider;

  private final f_2<FeatureFlags> sessionProvider;

  private SearchModelFactory(AppModule4 module,
      f_2<TransactionRepositoryImpl> searchRequestProvider,
      f_2<AccountApi> accountRepositoryProvider,
      f_2<PreferenceRepository> cacheProvider,
      f_2<SchedulerProvider> environmentProvider,
      f_2<FeatureFlags> sessionProvider) {
    this.module = module;
    this.searchRequestProvider = searchRequestProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.cacheProvider = cacheProvider;
    this.environmentProvider = environmentProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public SearchModel get() {
    // Every holder is queried before the module call, so whatever work sits behind the AccountApi
    // holder also runs on each get().
    return provideSearchModel(module, searchRequestProvider.get(), accountRepositoryProvider.get(), cacheProvider.get(), environmentProvider.get(), sessionProvider.get());
  }

  public static SearchModelFactory create(AppModule4 module,
      f_2<TransactionRepositoryImpl> searchRequestProvider,
      f_2<AccountApi> accountRepositoryProvider,
      f_2<PreferenceRepository> cacheProvider,
      f_2<SchedulerProvider> environmentProvider,
      f_2<FeatureFlags> sessionProvider) {
    return new SearchModelFactory(module, searchRequestProvider, accountRepositoryProvider, cacheProvider, environmentProvider, sessionProvider);
  }

  public static SearchModel provideSearchModel(AppModule4 instance,
      TransactionRepositoryImpl searchRequest, AccountApi accountRepository,
      PreferenceRepository cache, SchedulerProvider environment,
      FeatureFlags sessionRepository) {
    return e_2.e(instance.searchModel(searchRequest, accountRepository, cache, environment, sessionRepository));
  }
}
