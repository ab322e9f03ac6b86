package app.wealth.presenter

import analytics2.Analytics
import app.errors2.DefaultErrorHandler
import app.wealth.WealthRepository
import app.wealth.detail.WealthItemBuilder
import accounts2.AccountApi as AccountRepository
import app.auth.UserService2
import au.com.valrevan.banking.wealth.view.item.AssetHoldingItem
import au.com.valrevan.repository.wealth.model.Asset
import io.reactivex.Scheduler
import app.core.ModelWrapper
import io.reactivex.Completable
import io.reactivex.Observable

/**
 * Shows the details of an asset.
 *
 *
 * If [canShowSma] is true, clicking an SMA holding shows its details on the view.
 */
class SmaAssetDetailsPresenter(
        assetId: Long,
        accountId: String,
        assetColor: Int,
        wealthRepository: WealthRepository,
        accountsRepository: AccountRepository,
        uiScheduler: Scheduler,
        ioScheduler: Scheduler,
        analytics: Analytics,
        errorHandler: DefaultErrorHandler,
        assetDetailsLayoutManager: WealthItemBuilder,
        private val canShowSma: Boolean,
        userRepository: UserService2) :
        AssetDetailsPresenter(
                assetId,
                accountId,
                assetColor,
                wealthRepository,
                accountsRepository,
                uiScheduler,
                ioScheduler,
                analytics,
                errorHandler,
                assetDetailsLayoutManager,
                userRepository) {

    /**
     * When an SMA holding is clicked, show its details.
     */
    override fun openHoldingDetails(item: AssetHoldingItem) {
        // Both conditions must hold. A click on a non-SMA holding, or any click when canShowSma is
        // false, is ignored.
        if (canShowSma && item.currentData.isSma) {
            view?.showAccountAmount(accountId, item.currentData.code, item.currentData.amount)
        }
    }

    /**
     * Refreshes the asset in the repository.
     */
    override fun createPortfolioObservable(): Completable {
        // The refresh is keyed by accountId and assetId, unlike the SMA-code variant, which
        // refreshes by smaCode.
        return wealthRepository.updateAsset(accountId, assetId)
    }

    /**
     * Watches the asset in the repository.
     */
    override fun createAssetObservable(): Observable<ModelWrapper<Asset?>> {
        // Watches the same accountId and assetId pair that createPortfolioObservable refreshes.
        return wealthRepository.watchAsset(accountId, assetId)
    }
}
