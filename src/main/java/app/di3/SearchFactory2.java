/*
 * Builds a StatsRepository by passing a StatsService, SearchModel, SchedulerProvider, Cache and
 * FeatureFlags to module.statsRepository, returning the result through eu.e_2.e. get() fetches
 * each value from its own stored source, in that order, and calls the static provideSearch.
 */
package app.di3;

import au.com.valrevan.search.model.SearchModel;

import com.valrevan.service.api.stats.StatsService;

import app.cache2.Cache;
import app.core.FeatureFlags;
import app.core.SchedulerProvider;
import app.stats.StatsRepository;

public final class SearchFactory2 implements eu.c_2<StatsRepository> {
  private final AppModule4 module;

  private final eu.f_2<StatsService> statsProvider;

  private final eu.f_2<SearchModel> searchModelProvider;

  /**
   * Yields the SchedulerProvider, passed as the transaction argument.
   */
  private final eu.f_2<SchedulerProvider> transactionProvider;

  /**
   * Yields the Cache given to statsRepository as feature.
   */
  private final eu.f_2<Cache> featureProvider;

  /**
   * Yields the FeatureFlags given as user, last in the call.
   */
  private final eu.f_2<FeatureFlags> userProvider;

  private SearchFactory2(AppModule4 module, eu.f_2<StatsService> statsProvider,
      eu.f_2<SearchModel> searchModelProvider,
      eu.f_2<SchedulerProvider> transactionProvider, eu.f_2<Cache> featureProvider,
      eu.f_2<FeatureFlags> userProvider) {
    this.module = module;
    this.statsProvider = statsProvider;
    this.searchModelProvider = searchModelProvider;
    this.transactionProvider = transactionProvider;
    this.featureProvider = featureProvider;
    this.userProvider = userProvider;
  }

  public static SearchFactory2 create(AppModule4 module,
      eu.f_2<StatsService> statsProvider,
      eu.f_2<SearchModel> searchModelProvider,
      eu.f_2<SchedulerProvider> transactionProvider, eu.f_2<Cache> featureProvider,
      eu.f_2<FeatureFlags> userProvider) {
    return new SearchFactory2(module, statsProvider, searchModelProvider, transactionProvider, featureProvider, userProvider);
  }

  /**
   * Static form taking already-built values; it bypasses the stored sources.
   */
  public static StatsRepository provideSearch(AppModule4 module, StatsService stats,
      SearchModel searchModel, SchedulerProvider transaction, Cache feature,
      FeatureFlags user) {
    return eu.e_2.e(module.statsRepository(stats, searchModel, transaction, feature, user));
  }

  @Override
  public StatsRepository get() {
    // Each source is read once per call, left to right, StatsService first and FeatureFlags last.
    return provideSearch(module, statsProvider.get(), searchModelProvider.get(), transactionProvider.get(), featureProvider.get(), userProvider.get());
  }
}
