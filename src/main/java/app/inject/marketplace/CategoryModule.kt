/*
 * Builds a presenter for one category name. It is wired with the marketplace repository, the
 * main-thread scheduler and a new SearchMapperImpl built from remote config, analytics, schedulers
 * and RenderScript.
 */
package app.inject.marketplace

import analytics2.Analytics
import android.renderscript.RenderScript
import app.giftcard.CataloguePresenterBase
import app.giftcard.CategoryPresenter
import app.marketplace.SearchMapperImpl
import app.marketplace2.MarketplaceService2
import app.scheduler.SchedulerProvider
import app.core.KeyValueStore2

class CategoryModule(private val category: String) {

    fun createViewModel(
        marketplaceRepository: MarketplaceService2,
        schedulers: SchedulerProvider,
        analytics: Analytics,
        remoteConfig: KeyValueStore2,
        renderScript: RenderScript
    ): CataloguePresenterBase {
        // Only the main-thread scheduler goes to the presenter directly, while the mapper receives
        // the full SchedulerProvider.
        return CategoryPresenter(
            marketplaceRepository,
            schedulers.mainThread(),
            SearchMapperImpl(
                remoteConfig,
                analytics,
                schedulers,
                renderScript
            ),
            category,
            analytics
        )
    }
}
