/*
 * Builds the marketplace cards presenter from injected services and four screen arguments. A
 * MarketplaceMapperImpl is created on the spot and shares the presenter's repository, time
 * provider, analytics and schedulers.
 */
package app.inject.marketplace

import analytics2.Analytics
import android.renderscript.RenderScript
import app.clock.TimeProvider
import app.giftcard.MarketplaceSearchPresenter
import app.giftcard.MarketplacePresenter
import app.marketplace.MarketplaceMapperImpl
import app.marketplace2.MarketplaceService2
import app.scheduler.SchedulerProvider
import au.com.valrevan.miawrepository.aichat.MiawRepository
import app.core.FeatureFlags
import app.core.KeyValueStore2

/**
 * canShowArchiveFeatureName is a flag key, not a flag value, and it is looked up in FeatureFlags
 * only when createViewModel runs.
 */
class CardsModule(
    private val showHistory: Boolean,
    private val canShowArchiveFeatureName:String,
    private val goToMyCards: Boolean,
    private val goToArchived: Boolean
) {

    fun createViewModel(
        marketplaceRepository: MarketplaceService2,
        kronosRepository: TimeProvider,
        analytics: Analytics,
        remoteConfigProvider: KeyValueStore2,
        renderScript: RenderScript,
        schedulers: SchedulerProvider,
        featureFlagManager: FeatureFlags,
        miawRepository: MiawRepository,
    ): MarketplaceSearchPresenter {
        // The archive flag is resolved once here and passed as a Boolean. A later change to the
        // flag does not reach a presenter that is already built.
        return MarketplacePresenter(
            marketplaceRepository,
            kronosRepository,
            showHistory,
            schedulers,
            MarketplaceMapperImpl(
                marketplaceRepository,
                kronosRepository,
                analytics,
                remoteConfigProvider,
                schedulers,
                renderScript
            ),
            analytics,
            featureFlagManager.isFeatureEnabled(canShowArchiveFeatureName),
            goToMyCards,
            goToArchived,
            miawRepository
        )
    }
}
