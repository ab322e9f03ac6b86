/*
 * Chooses and builds the asset details presenter for one asset. The asset and layout values are
 * fixed when the factory is constructed, and the repositories, schedulers and handlers are
 * supplied on each call.
 */
package app.wealth.inject

import app.wealth.presenter.OptionsPresenter
import app.wealth.presenter.SmaCodeAssetDetailsPresenter
import app.wealth.presenter.SmaAssetDetailsPresenter
import app.wealth.detail.AssetItemBuilder
import app.wealth.WealthRepository
import app.errors2.DefaultErrorHandler
import app.core.FeatureFlags
import app.dashboard.feature.FeatureFlag
import app.auth.UserService2
import analytics2.Analytics
import fu.u_2
import accounts2.AccountApi

class AssetPresenterFactory(
        private val assetId: Long,
        private val accountId: String,
        private val smaCode: String?,
        private val assetColor: Int,
        private val heightHeader: Int) {

    fun createAssetPresenter(wealthRepository: WealthRepository, accountsRepository: AccountApi,
                             uiScheduler: u_2, ioScheduler: u_2, analytics: Analytics,
                             errorHandler: DefaultErrorHandler, featureFlagManager: FeatureFlags,
                             userRepository: UserService2): OptionsPresenter {
        // The branch depends only on smaCode. With smaCode = null, the result is
        // SmaAssetDetailsPresenter, which also takes the WEALTH_SMA flag. With smaCode = "ABC",
        // the result is SmaCodeAssetDetailsPresenter, which receives that code and takes no flag.
        return when (smaCode) {
            // The flag is read once, here, and passed as a plain Boolean. A later change to the
            // flag does not reach a presenter that already exists. Each call builds a new
            // AssetItemBuilder from heightHeader.
            null -> SmaAssetDetailsPresenter(assetId, accountId, assetColor, wealthRepository,
                    accountsRepository, uiScheduler, ioScheduler, analytics, errorHandler,
                    AssetItemBuilder(heightHeader),
                    featureFlagManager.isFeatureEnabled(FeatureFlag.WEALTH_SMA.flagName), userRepository)
            else -> SmaCodeAssetDetailsPresenter(assetId, smaCode, accountId, assetColor,
                    wealthRepository, accountsRepository, uiScheduler, ioScheduler, analytics,
                    errorHandler, AssetItemBuilder(heightHeader), userRepository)
        }
    }
}
