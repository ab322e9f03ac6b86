/*
 * Builds the supplier search presenter. The module takes no arguments, so presenters it builds
 * differ only in the injected services.
 */
package app.inject.marketplace

import android.renderscript.RenderScript
import app.giftcard.SearchPresenter
import app.giftcard.SupplierSearchPresenter
import app.marketplace.SearchMapperImpl
import app.marketplace2.MarketplaceService2
import app.scheduler.SchedulerProvider
import analytics2.Analytics
import app.core.KeyValueStore2

class MarketplaceModule() {

    fun createViewModel(
        marketplaceRepository: MarketplaceService2,
        schedulers: SchedulerProvider,
        analytics: Analytics,
        remoteConfig: KeyValueStore2,
        renderScript: RenderScript
    ): SupplierSearchPresenter {
        // The presenter receives the main-thread scheduler and a new SearchMapperImpl configured
        // from remote config, analytics, schedulers and RenderScript.
        return SearchPresenter(
            marketplaceRepository,
            schedulers.mainThread(),
            SearchMapperImpl(
                remoteConfig,
                analytics,
                schedulers,
                renderScript
            ),
            analytics
        )
    }
}
