/*
 * Declares the contract AssetItemBuilder fulfils. buildItems turns an asset, its previous
 * snapshot, the latest market update, the account, an error handler and a sort choice into display
 * items, and buildHeaderItems supplies header-only items. Both return a mutable ArrayList.
 */
package app.wealth.detail

import app.core.ModelWrapper
import app.errors2.DefaultErrorHandler
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.wealth.model.Asset
import au.com.valrevan.repository.wealth.model.MarketUpdate
import com.valrevan.service.api.preference.model.WealthPortfolioSortOptionsDto

interface WealthItemBuilder {
    /**
     * previousAsset may be null, and the asset wrapper may carry a null model, an error, or both.
     */
    fun buildItems(assetId: Long, previousAsset: Asset?, currentAssetWrapper: ModelWrapper<Asset?>, lastMarketUpdateWrapper: ModelWrapper<MarketUpdate?>, account: Account?, errorHandler: DefaultErrorHandler, sortOption: WealthPortfolioSortOptionsDto.WealthPortfolioSortOption): ArrayList<BaseItem<*, *>>
    fun buildHeaderItems(): ArrayList<BaseItem<*, *>>
}
