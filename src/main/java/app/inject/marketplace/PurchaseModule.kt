/*
 * Builds the product entry presenter for one supplier. It combines the screen's canPurchase value,
 * a custom-amount feature flag and a readiness value read from the marketplace service.
 */
package app.inject.marketplace

import analytics2.Analytics
import app.giftcard.ProductEntryPresenter
import app.giftcard.PurchasePresenterImpl
import app.marketplace.PurchaseItemFactory
import app.marketplace2.MarketplaceService2
import au.com.valrevan.repository.marketplace.model.Supplier
import fu.u_2
import app.core.FeatureFlags
import app.core.KeyValueStore2

/**
 * featureFlagNameCustomAmount is a flag key, looked up in FeatureFlags when the presenter is
 * built.
 */
class PurchaseModule(
    private val supplier: Supplier,
    private val canPurchase: Boolean,
    private val featureFlagNameCustomAmount: String
) {

    fun createViewModel(
        marketplaceRepository: MarketplaceService2,
        uiScheduler: u_2,
        ioScheduler: u_2,
        analytics: Analytics,
        remoteConfigProvider: KeyValueStore2,
        featureFlagManager: FeatureFlags
    ): ProductEntryPresenter {
        // Readiness is captured once, before construction, and passed in as the presenter's last
        // argument.
        val isReady = marketplaceRepository.isReady()
        return PurchasePresenterImpl(
            marketplaceRepository,
            uiScheduler, ioScheduler,
            PurchaseItemFactory(
                remoteConfigProvider,
                analytics,
            ),
            supplier,
            canPurchase,
            analytics,
            featureFlagManager.isFeatureEnabled(featureFlagNameCustomAmount),
            isReady
        )
    }
}
