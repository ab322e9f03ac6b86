/*
 * Builds a StatsPresenterImpl from the stats repository, the UI scheduler and the search-uplift
 * flag, which is read from the feature flags once, at creation.
 */
package app.search.uplift

import app.core.FeatureFlags
import app.reactive.Scheduler
import app.stats.StatsRepository
import app.stats2.StatsPresenter
import app.stats2.StatsPresenterImpl
import au.com.valrevan.search.model.isSearchUpliftEnabled

class SearchUpliftFactory {
    fun create(
        statsModel: StatsRepository,
        featureFlagManager: FeatureFlags,
        schedulerUi: Scheduler,
        schedulerIo: Scheduler
    ): StatsPresenter {
        return StatsPresenterImpl(statsModel, schedulerUi, featureFlagManager.isSearchUpliftEnabled())
    }

}
