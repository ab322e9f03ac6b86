/*
 * Specialises AssetDetailsPresenter for an asset found through an SMA code. The constructor passes
 * every argument except smaCode to the base class and keeps smaCode for its own two repository
 * calls. The base class receives a Completable for refreshing and an Observable for watching. Here
 * both are keyed by the SMA code, and tapping a holding is ignored.
 */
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
 * Shows the details of an asset identified by an SMA code.
 */
class SmaCodeAssetDetailsPresenter(
        assetId: Long,
        private val smaCode: String,
        accountId: String,
        assetColor: Int,
        wealthRepository: WealthRepository,
        accountsRepository: AccountRepository,
        uiScheduler: Scheduler,
        ioScheduler: Scheduler,
        analytics: Analytics,
        errorHandler: DefaultErrorHandler,
        assetDetailsLayoutManager: WealthItemBuilder,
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
     * Clicking a holding does nothing here.
     */
    override fun openHoldingDetails(item: AssetHoldingItem) {
    }

    /**
     * Refreshes the SMA asset in the repository.
     */
    override fun createPortfolioObservable(): Completable {
        // Only the account id and SMA code are passed; assetId plays no part in this refresh call.
        return wealthRepository.updateSmaAsset(accountId, smaCode)
    }

    /**
     * Watches the asset within the SMA code.
     */
    override fun createAssetObservable(): Observable<ModelWrapper<Asset?>> {
        // Unlike the refresh, the watch also passes assetId, narrowing it to one asset within that
        // SMA code.
        return wealthRepository.watchSmaAsset(accountId, smaCode, assetId)
    }
}
