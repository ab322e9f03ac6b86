/*
 * Supplies a SearchPresenter by forwarding a SearchModel, StatsRepository, two schedulers,
 * analytics, an error handler, the transaction repository, feature flags, a key-value store and
 * the app environment to SearchParams.createSearchPresenter, returning the result via e_2.e.
 * DaggerSearchComponent calls provideSearchPresenter each time it injects a SearchActivity.
 */
package app.search4;

import analytics2.Analytics;
import app.core.FeatureFlags;
import app.core.KeyValueStore2;
import app.errors2.DefaultErrorHandler;
import app.search.items.SearchPresenter;
import app.session.AppEnvironment;
import app.stats.StatsRepository;
import app.transaction3.TransactionRepositoryImpl;
import au.com.valrevan.search.model.SearchModel;
import eu.c_2;
import eu.e_2;
import fu.Scheduler;

/**
 * Build a search presenter.
 */
public final class SearchPresenterFactory implements c_2<SearchPresenter> {

    /**
     * workerScheduler comes before observerScheduler; both are Scheduler, so only their position
     * tells them apart.
     */
    public static SearchPresenter provideSearchPresenter(SearchParams module,
            SearchModel searchModel,
            StatsRepository statsRepository,
            Scheduler workerScheduler,
            Scheduler observerScheduler,
            Analytics analytics,
            DefaultErrorHandler errorHandler,
            TransactionRepositoryImpl transactionRepository,
            FeatureFlags featureFlags,
            KeyValueStore2 keyValueStore,
            AppEnvironment appEnvironment) {
        return e_2.e(module.createSearchPresenter(searchModel, statsRepository, workerScheduler, observerScheduler, analytics, errorHandler,
                transactionRepository, featureFlags, keyValueStore, appEnvironment));
    }
}
