/*
 * Assembles a BudgetRepository from nine dependencies through AppModule4.budgetRepository, with
 * the result passed through e_2.e. create stores the module and nine f_2 holders. Each get() reads
 * all of them and hands the values to the static provideSearch, which can also be called directly.
 * The constructor, provideSearch and get() all use this order: SearchModel, PreferenceRepository,
 * BudgetService, Cache, CacheInvalidator, SchedulerProvider, StatsRepository, KeyValueStore2,
 * Analytics.
 */
package app.di3;

import analytics2.Analytics;

import app.cache2.Cache;
import app.cache2.CacheInvalidator;
import app.preference.PreferenceRepository;
import app.stats.StatsRepository;

import au.com.valrevan.search.model.SearchModel;

import budget4.BudgetRepository;

import com.valrevan.service.api.budgets.BudgetService;

import eu.c_2;
import eu.e_2;
import eu.f_2;

import app.core.KeyValueStore2;
import app.core.SchedulerProvider;

public final class SearchFactory implements c_2<BudgetRepository> {
    private final AppModule4 module;

    /**
     * Cache comes before CacheInvalidator in this factory's argument lists, the reverse of the
     * term deposit factory. Whether the two factories receive the same objects depends on the
     * holders passed to create.
     */
    private final f_2<CacheInvalidator> limitProvider;

    private final f_2<SearchModel> modelProvider;

    private final f_2<BudgetService> budgetServiceProvider;

    private final f_2<KeyValueStore2> configProvider;

    private final f_2<StatsRepository> productProvider;

    private final f_2<SchedulerProvider> termsProvider;

    private final f_2<Cache> accountProvider;

    private final f_2<PreferenceRepository> searchProvider;

    private final f_2<Analytics> settingsProvider;

    /**
     * All nine type arguments differ, so two holders passed in the wrong slots fail to compile
     * instead of wiring the wrong object.
     */
    private SearchFactory(AppModule4 module, f_2<SearchModel> modelProvider, f_2<PreferenceRepository> searchProvider, f_2<BudgetService> budgetServiceProvider, f_2<Cache> accountProvider, f_2<CacheInvalidator> limitProvider, f_2<SchedulerProvider> termsProvider, f_2<StatsRepository> productProvider, f_2<KeyValueStore2> configProvider, f_2<Analytics> settingsProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
        this.searchProvider = searchProvider;
        this.budgetServiceProvider = budgetServiceProvider;
        this.accountProvider = accountProvider;
        this.limitProvider = limitProvider;
        this.termsProvider = termsProvider;
        this.productProvider = productProvider;
        this.configProvider = configProvider;
        this.settingsProvider = settingsProvider;
    }

    public static SearchFactory create(AppModule4 module, f_2<SearchModel> modelProvider, f_2<PreferenceRepository> searchProvider, f_2<BudgetService> budgetServiceProvider, f_2<Cache> accountProvider, f_2<CacheInvalidator> limitProvider, f_2<SchedulerProvider> termsProvider, f_2<StatsRepository> productProvider, f_2<KeyValueStore2> configProvider, f_2<Analytics> settingsProvider) {
        return new SearchFactory(module, modelProvider, searchProvider, budgetServiceProvider, accountProvider, limitProvider, termsProvider, productProvider, configProvider, settingsProvider);
    }

    public static BudgetRepository provideSearch(AppModule4 instance, SearchModel model, PreferenceRepository search, BudgetService budgetService, Cache account, CacheInvalidator limits, SchedulerProvider terms, StatsRepository product, KeyValueStore2 config, Analytics settings) {
        return e_2.e(instance.budgetRepository(model, search, budgetService, account, limits, terms, product, config, settings));
    }

    @Override
    public BudgetRepository get() {
        // Holders are read left to right in argument order, so any side effects of their get()
        // calls run from SearchModel first to Analytics last.
        return provideSearch(module, modelProvider.get(), searchProvider.get(), budgetServiceProvider.get(), accountProvider.get(), limitProvider.get(), termsProvider.get(), productProvider.get(), configProvider.get(), settingsProvider.get());
    }
}
