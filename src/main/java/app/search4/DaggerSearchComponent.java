/*
 * Assembles the search screen's injector. A Builder collects an AppComponent and an optional
 * SearchParams, and build produces a SearchComponentImpl that holds both. Injecting a
 * SearchActivity asks the AppComponent for each dependency, sets the activity's fields through
 * ActivityFieldInjector, then gets a SearchPresenter from SearchPresenterFactory and sets it last.
 * Each injection call goes through providePresenter again, so nothing is cached in the component.
 */
package app.search4;

import app.di.AppComponent;
import app.search.items.SearchPresenter;
import app.stats.chart.AbstractChartFragment;
import app.transactions.SearchPresenterInjector;
import au.com.valrevan.ui.search.view.SearchActivity;
import au.com.valrevan.view.ActivityFieldInjector;
import eu.e_2;

/**
 * Build a search service component.
 */
public final class DaggerSearchComponent {

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        private SearchParams searchModule;

        private AppComponent appDependency;

        public Builder setAppDependency(AppComponent appDependency) {
            this.appDependency = e_2.b(appDependency);
            return this;
        }

        /**
         * searchModule is optional: if setSearchModule was never called, a default SearchParams is
         * created here. The AppComponent has no default; it is passed to e_2.a with its class
         * before the component is constructed.
         */
        public SearchInjector build() {
            if (searchModule == null) {
                this.searchModule = new SearchParams();
            }
            e_2.a(appDependency, AppComponent.class);
            return new SearchComponentImpl(searchModule, appDependency);
        }

        /**
         * Setters may be called in any order and more than once; build reads whatever value was
         * set last.
         */
        public Builder setSearchModule(SearchParams searchModule) {
            this.searchModule = e_2.b(searchModule);
            return this;
        }

        private Builder() {
        }
    }

    private static final class SearchComponentImpl implements SearchInjector {

        private final SearchParams searchModule;

        private final AppComponent appDependency;

        private final SearchComponentImpl self = this;

        SearchComponentImpl(SearchParams searchModule, AppComponent appDependency) {
            this.searchModule = searchModule;
            this.appDependency = appDependency;
        }

        /**
         * The io scheduler, wrapped with fu.u_2.of, fills the worker scheduler slot and the ui
         * scheduler fills the observer slot, matching provideSearchPresenter's parameter order.
         * Every other dependency comes straight from the AppComponent.
         */
        private SearchPresenter providePresenter() {
            return SearchPresenterFactory.provideSearchPresenter(searchModule, e_2.d(appDependency.searchModel()), e_2.d(appDependency.statsRepository()),
                    fu.u_2.of(e_2.d(appDependency.ioScheduler())), fu.u_2.of(e_2.d(appDependency.uiScheduler())), e_2.d(appDependency.analytics()),
                    e_2.d(appDependency.defaultErrorHandler()), e_2.d(appDependency.transactionRepositoryImpl()), e_2.d(appDependency.featureFlags()),
                    e_2.d(appDependency.keyValueStore2()), e_2.d(appDependency.appEnvironment()));
        }

        /**
         * The field setters run before the presenter is injected, so the presenter is built only
         * after the other fields are set. Each call asks the AppComponent for every dependency
         * again.
         */
        private SearchActivity injectSearchActivity2(SearchActivity instance) {
            ActivityFieldInjector.injectRouter(instance, e_2.d(appDependency.router()));
            ActivityFieldInjector.injectPreferences(instance, e_2.d(appDependency.appEnvironment()));
            ActivityFieldInjector.injectFeatureFlags(instance, e_2.d(appDependency.analytics()));
            ActivityFieldInjector.injectNavigator(instance, e_2.d(appDependency.navigator()));
            ActivityFieldInjector.injectAnalytics(instance, e_2.d(appDependency.analyticsTracker()));
            ActivityFieldInjector.injectSettings(instance, e_2.d(appDependency.settings()));
            ActivityFieldInjector.injectLogger(instance, e_2.d(appDependency.logger()));
            ActivityFieldInjector.injectImageLoader(instance, e_2.d(appDependency.imageLoader()));
            SearchPresenterInjector.injectPresenter(instance, providePresenter());
            return instance;
        }

        /**
         * Public entry point; the instance returned by the helper is not used.
         */
        @Override
        public void injectSearchActivity(SearchActivity activity) {
            injectSearchActivity2(activity);
        }

        @Override
        public void injectChartFragment(AbstractChartFragment fragment) {
        }
    }
}
