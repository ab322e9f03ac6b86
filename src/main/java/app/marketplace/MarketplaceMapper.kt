/*
 * Declares how marketplace data, each piece wrapped in a ModelWrapper, becomes lists of display
 * items: purchase history, the gift card catalogue with featured suppliers, and history with an
 * archive option.
 */
package app.marketplace

import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.repository.marketplace.model.MarketplaceCatalogue
import au.com.valrevan.repository.marketplace.model.MarketplaceTransactionList
import au.com.valrevan.repository.marketplace.model.SpecialSuppliers
import app.core.ModelWrapper

interface MarketplaceMapper {
    fun mapTransactions(transactionsWrapper: ModelWrapper<MarketplaceTransactionList>): List<BaseItem<*, *>>
    fun mapCatalogue(catalogueWrapper: ModelWrapper<MarketplaceCatalogue>, featuredWrapper: ModelWrapper<SpecialSuppliers>): List<BaseItem<*, *>>
    fun mapTransactionsWithArchive(transactionsWrapper: ModelWrapper<MarketplaceTransactionList>, canShowArchive: Boolean): List<BaseItem<*, *>>
}
