/*
 * Makes SearchViewModel instances that need two values known only at the call site, a search mode
 * and a recent searches repository, plus eleven services held as providers. create stores the
 * providers. get reads each provider once per call and forwards everything to newInstance, which
 * calls the constructor with the arguments in its own parameter order. newInstance can also be
 * called directly when every dependency is already at hand.
 */
package pbsearch.viewmodel;

import analytics2.Analytics;

import app.session.AppEnvironment;

import app.errors2.DefaultErrorHandler;

import accounts2.AccountApi;

import app.stats.StatsRepository;

import app.transaction3.TransactionRepositoryImpl;

import app.util3.ResourceProvider;

import au.com.valrevan.onboarding.model.tooltip.ToolTipModel;
import au.com.valrevan.search.model.SearchMode;

import eu.Provider;

import app.core.FeatureFlags;

import app.core.KeyValueStore2;

import app.clock.TimeProvider;

public final class SearchProviderFactory {
  /**
   * Providers are read in get, not in the constructor, so each view model receives whatever each
   * provider returns at the moment it is created.
   */
  private final Provider<Analytics> analyticsProvider;

  private final Provider<TransactionRepositoryImpl> accountsProvider;

  private final Provider<AppEnvironment> configProvider;

  private final Provider<DefaultErrorHandler> contextProvider;

  private final Provider<AccountApi> sessionProvider;

  private final Provider<StatsRepository> userProvider;

  private final Provider<FeatureFlags> statusProvider;

  private final Provider<TimeProvider> timeProvider;

  private final Provider<ResourceProvider> repositoryProvider;

  private final Provider<ToolTipModel> toolTipProvider;

  private final Provider<KeyValueStore2> stateProvider;

  /**
   * Private, so instances come only through create.
   */
  private SearchProviderFactory(Provider<Analytics> analyticsProvider,
      Provider<TransactionRepositoryImpl> accountsProvider,
      Provider<AppEnvironment> configProvider,
      Provider<DefaultErrorHandler> contextProvider,
      Provider<AccountApi> sessionProvider,
      Provider<StatsRepository> userProvider, Provider<FeatureFlags> statusProvider,
      Provider<TimeProvider> timeProvider, Provider<ResourceProvider> repositoryProvider,
      Provider<ToolTipModel> toolTipProvider, Provider<KeyValueStore2> stateProvider) {
    this.analyticsProvider = analyticsProvider;
    this.accountsProvider = accountsProvider;
    this.configProvider = configProvider;
    this.contextProvider = contextProvider;
    this.sessionProvider = sessionProvider;
    this.userProvider = userProvider;
    this.statusProvider = statusProvider;
    this.timeProvider = timeProvider;
    this.repositoryProvider = repositoryProvider;
    this.toolTipProvider = toolTipProvider;
    this.stateProvider = stateProvider;
  }

  /**
   * Static entry point that forwards the providers to the constructor one to one, in the same
   * order.
   */
  public static SearchProviderFactory create(Provider<Analytics> analyticsProvider,
      Provider<TransactionRepositoryImpl> accountsProvider,
      Provider<AppEnvironment> configProvider,
      Provider<DefaultErrorHandler> contextProvider,
      Provider<AccountApi> sessionProvider,
      Provider<StatsRepository> userProvider, Provider<FeatureFlags> statusProvider,
      Provider<TimeProvider> timeProvider, Provider<ResourceProvider> repositoryProvider,
      Provider<ToolTipModel> toolTipProvider, Provider<KeyValueStore2> stateProvider) {
    return new SearchProviderFactory(analyticsProvider, accountsProvider, configProvider, contextProvider, sessionProvider, userProvider, statusProvider, timeProvider, repositoryProvider, toolTipProvider, stateProvider);
  }

  /**
   * Positional pass-through: arguments go to the SearchViewModel constructor in exactly this
   * order. Adding or reordering a dependency means changing this method, get and the constructor
   * together.
   */
  public static SearchViewModel newInstance(SearchMode searchMode, Analytics analytics,
      RecentSearchesRepository recentSearchesRepository,
      TransactionRepositoryImpl searchRepository,
      AppEnvironment appConfig, DefaultErrorHandler errorContext, AccountApi sessionManager,
      StatsRepository userRepository,
      FeatureFlags missionStateProvider, TimeProvider timeProvider,
      ResourceProvider repositoryService, ToolTipModel toolTipManager,
      KeyValueStore2 stateTracker) {
    return new SearchViewModel(searchMode, analytics, recentSearchesRepository, searchRepository, appConfig, errorContext, sessionManager, userRepository, missionStateProvider, timeProvider, repositoryService, toolTipManager, stateTracker);
  }

  public SearchViewModel get(SearchMode searchMode,
      RecentSearchesRepository recentSearchesRepository) {
    // Calls get() on all eleven providers for each view model and slots the two call-site values
    // into the first and third positions of newInstance.
    return newInstance(searchMode, analyticsProvider.get(), recentSearchesRepository, accountsProvider.get(), configProvider.get(), contextProvider.get(), sessionProvider.get(), userProvider.get(), statusProvider.get(), timeProvider.get(), repositoryProvider.get(), toolTipProvider.get(), stateProvider.get());
  }
}
