/*
 * Holds the options a search screen opens with and combines them with the services passed in to
 * build a SearchPresenterImpl. The stored options pass through unchanged. The multi-select switch,
 * its cap and the auto-search debounce are read from the flag and key-value stores at build time,
 * so each call reflects their current values.
 */
package app.search4

import au.com.valrevan.search.model.SearchModel
import analytics2.Analytics
import app.dashboard.feature.FeatureFlag
import app.errors2.DefaultErrorHandler
import app.search.items.SearchItemsBuilderImpl
import app.search.items.SearchPresenter
import app.search.items.SearchPresenterImpl
import app.session.AppEnvironment
import app.transaction3.TransactionRepositoryImpl
import app.transactions2.MultiSelectConfig
import reactive.Scheduler
import app.stats.StatsRepository
import app.core.FeatureFlags
import core.KeyValueStore

/**
 * Defaults: no search text and no account filter, saving and auto-search on, items hidden from
 * insights kept, and reset to the default search on.
 */
class SearchParams(
        private val mSearch: String? = null,
        private val accountIds: ArrayList<String>? = null,
        private val needToSaveSearch: Boolean = true,
        private val needToAutoSearch: Boolean = true,
        private val excludeHideFromInsights: Boolean = false,
        private val resetToDefaultSearch: Boolean = true
)
{
    fun createSearchPresenter(
            searchModel: SearchModel,
            statsModel: StatsRepository,
            schedulerUi: Scheduler,
            schedulerIo: Scheduler,
            analytics: Analytics,
            errorHandler: DefaultErrorHandler,
            transactionModel: TransactionRepositoryImpl,
            featureFlagManager: FeatureFlags,
            remoteConfigProvider: KeyValueStore,
            environment: AppEnvironment
                           ): SearchPresenter
    {
        // The multi-select cap falls back to 100 when the multi_select_config object is absent or
        // has no maximum. The debounce has no fallback here and uses whatever getLong returns for
        // auto_search_debounce_time. mSearch is passed by position, between errorHandler and
        // transactionModel.
        return SearchPresenterImpl(
                searchModel,
                statsModel,
                schedulerUi,
                schedulerIo,
                analytics,
                errorHandler,
                mSearch,
                transactionModel,
                SearchItemsBuilderImpl(),
                enableMultiSelect = featureFlagManager.isFeatureEnabled(FeatureFlag.MULTI_SELECT.flagName),
                multiSelectMaxLimit = remoteConfigProvider.get<MultiSelectConfig>(
                        MultiSelectConfig::class.java,
                        "multi_select_config"
                )?.maximumTransactionNumber ?: 100,
                environment = environment,
                accountIds = accountIds,
                needToSaveSearch = needToSaveSearch,
                needToAutoSearch = needToAutoSearch,
                excludeHideFromInsights = excludeHideFromInsights,
                resetToDefaultSearch = resetToDefaultSearch,
                featureFlagManager = featureFlagManager,
                autoSearchDebounceInMs = remoteConfigProvider.getLong("auto_search_debounce_time")
                                  )
    }
}
