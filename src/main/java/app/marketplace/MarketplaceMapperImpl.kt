/*
 * Turns marketplace models into flat lists of display items for the catalogue and purchase history
 * screens. mapCatalogue produces a search bar, an optional recommended or featured row, and the
 * full catalogue grouped by supplier category through buildCategories and
 * groupSuppliersByCategory. mapTransactions lists archived purchases, while
 * mapTransactionsWithArchive lists the rest under an optional total-savings item. The
 * constructor's services are not used directly; they are passed into the created items or into
 * InStoreOnlySuppliers.loadSuppliers.
 */
package app.marketplace

import android.renderscript.RenderScript
import analytics2.Analytics
import app.instore.InStoreOnlySuppliers
import app.marketplace2.MarketplaceService2
import app.scheduler.SchedulerProvider
import app.util3.DateUtils
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.marketplace.catalogue.view.item.CategoryItem
import au.com.valrevan.marketplace.catalogue.view.item.CategoryListItem
import au.com.valrevan.marketplace.catalogue.view.item.EmptyPurchaseHistoryItem
import au.com.valrevan.marketplace.catalogue.view.item.ErrorCatalogueItem
import au.com.valrevan.marketplace.catalogue.view.item.MarketplaceTransactionItem
import au.com.valrevan.marketplace.catalogue.view.item.SearchBarItem
import au.com.valrevan.marketplace.catalogue.view.item.SeeMoreCategoryItem
import au.com.valrevan.marketplace.catalogue.view.item.SupplierItem
import au.com.valrevan.marketplace.catalogue.view.item.TitleItem
import au.com.valrevan.marketplace.catalogue.view.item.TotalSavingsItem
import au.com.valrevan.repository.marketplace.model.MarketplaceCatalogue
import au.com.valrevan.repository.marketplace.model.MarketplaceTransaction
import au.com.valrevan.repository.marketplace.model.MarketplaceTransactionList
import au.com.valrevan.repository.marketplace.model.SpecialSuppliers
import au.com.valrevan.repository.marketplace.model.Supplier
import app.core.KeyValueStore2
import app.core.ModelWrapper
import app.clock.TimeProvider
import java.math.BigDecimal
import kotlin.math.floor

class MarketplaceMapperImpl(private val marketplaceRepository: MarketplaceService2, private val kronosRepository: TimeProvider, private val analytics: Analytics, private val remoteConfig: KeyValueStore2, private val schedulers: SchedulerProvider, private val renderScript: RenderScript) : MarketplaceMapper {

    companion object

    /**
     * Returns one CategoryListItem per category, in the order the categories first appear in the
     * catalogue. Each one holds a CategoryItem header, its suppliers and possibly a see-more
     * entry. The in-store-only list is loaded once per call and shared by every SupplierItem built
     * here.
     */
    private fun buildCategories(catalogue: MarketplaceCatalogue): MutableList<BaseItem<*, *>> {
        val items = mutableListOf<BaseItem<*, *>>()
        val discountAvailable = catalogue.isDiscountAvailable
        val map = groupSuppliersByCategory(catalogue)
        val supplierList = InStoreOnlySuppliers.loadSuppliers(remoteConfig, analytics)
        map.forEach { (key, suppliers) ->
            val categoryChildren = arrayListOf<BaseItem<*, *>>()
            // The header counts every supplier in the category, not only the ones shown.
            categoryChildren += CategoryItem(key, storeCountLabel(suppliers.size))
            // Larger categories show only the first five suppliers plus a "see more" entry
            if (suppliers.size > 5) {
                // Example: a category of 8 suppliers gets an "8 stores" header, the first 5
                // suppliers, and a see-more item labelled "3 stores".
                val hiddenCount = suppliers.size - 5
                suppliers.subList(0, 5).forEach {
                    categoryChildren += SupplierItem(it, discountAvailable, inStoreOnlySupplier = supplierList, schedulers = schedulers, renderScript = renderScript)
                }
                categoryChildren += SeeMoreCategoryItem(storeCountLabel(hiddenCount), key)
            } else {
                suppliers.forEach {
                    categoryChildren += SupplierItem(it, discountAvailable, inStoreOnlySupplier = supplierList, schedulers = schedulers, renderScript = renderScript)
                }
            }
            items += CategoryListItem(categoryChildren, key)
        }
        return items
    }

    /**
     * Adds the plural s only for counts above one: 1 gives "1 store" and 3 gives "3 stores".
     */
    private fun storeCountLabel(numOfStores: Int): String {
        return "$numOfStores store" + (if (numOfStores > 1) "s" else "")
    }

    /**
     * Groups gift cards by supplierCategory. A LinkedHashMap keeps the categories in
     * first-appearance order, and the cards within each category stay in catalogue order.
     */
    private fun groupSuppliersByCategory(catalogue: MarketplaceCatalogue): LinkedHashMap<String, ArrayList<Supplier>> {
        val map = LinkedHashMap<String, ArrayList<Supplier>>()
        catalogue.giftCardCatalogue.forEach {
            // The first card of a category creates that category's list before being added to it,
            // so no category ever maps to an empty list.
            if (map.keys.contains(it.supplierCategory)) {
                map[it.supplierCategory]?.add(it)
            } else {
                map[it.supplierCategory] = ArrayList()
                map[it.supplierCategory]?.add(it)
            }
        }
        return map
    }

    /**
     * Keeps only archived transactions and passes true as the third item argument. A null model
     * yields an empty list, and a model with no archived transactions yields a single
     * EmptyPurchaseHistoryItem.
     */
    override fun mapTransactions(transactionsWrapper: ModelWrapper<MarketplaceTransactionList>): List<BaseItem<*, *>> {
        val itemList = mutableListOf<BaseItem<*, *>>()
        transactionsWrapper.model?.let {
            val archivedTransactions = it.transactions.filter { it.archived }
            if (archivedTransactions.isEmpty()) {
                itemList += EmptyPurchaseHistoryItem()
                // return@let leaves only the let block, so the method still returns the list
                // holding the empty-history item.
                return@let
            }

            archivedTransactions.forEach { mTransaction ->
                itemList += MarketplaceTransactionItem(mTransaction, false, true , marketplaceRepository, kronosRepository, analytics)
            }
        }

        return itemList
    }

    /**
     * An error on the catalogue wrapper replaces the whole list with one ErrorCatalogueItem, even
     * if the featured suppliers loaded. Otherwise the search bar always comes first.
     */
    override fun mapCatalogue(catalogueWrapper: ModelWrapper<MarketplaceCatalogue>, featuredWrapper: ModelWrapper<SpecialSuppliers>): List<BaseItem<*, *>> {
        val items = mutableListOf<BaseItem<*, *>>()
        val catalogue = catalogueWrapper.model
        val error = catalogueWrapper.error
        val featured = featuredWrapper.model
        if (error != null) {
            items += ErrorCatalogueItem()
        } else {
            items += SearchBarItem()
            if (featured != null && featured.recommended.isNotEmpty()) {
                // featuredEnabled picks the heading: "Featured" with an empty subtitle, or
                // "Recommended" with the spending-based subtitle.
                val title = if (featured.featuredEnabled) "Featured" else "Recommended"
                val subtitle = if (featured.featuredEnabled) "" else "Based on your previous spending"
                items += TitleItem("recommended_or_featured", title, subtitle)

                val supplierItems = arrayListOf<BaseItem<*, *>>()
                val supplierList = InStoreOnlySuppliers.loadSuppliers(remoteConfig, analytics)
                featured.recommended.forEach {
                    // Without a catalogue model, discounts are treated as unavailable for these
                    // suppliers.
                    supplierItems += SupplierItem(it, catalogue?.isDiscountAvailable
                            ?: false, inStoreOnlySupplier = supplierList, schedulers = schedulers, renderScript = renderScript)
                }
                // The row is keyed "Recommended" whichever heading was chosen above.
                items += CategoryListItem(supplierItems, "Recommended")
            }
            // A missing catalogue without an error still yields the search bar and any recommended
            // row, just no category section.
            if (catalogue != null) {
                items += TitleItem("all_cards", "All eGift cards")
                items += buildCategories(catalogue)
            }
        }
        // toList returns a separate read-only list, so callers cannot add to the builder list.
        return items.toList()
    }

    /**
     * Lists the transactions not yet archived and passes canShowArchive into the slot that
     * mapTransactions fills with true. A null model gives an empty list.
     */
    override fun mapTransactionsWithArchive(transactionsWrapper: ModelWrapper<MarketplaceTransactionList>, canShowArchive: Boolean): List<BaseItem<*, *>> {
        val itemList = mutableListOf<BaseItem<*, *>>()
        transactionsWrapper.model?.let {
            val unarchivedTransactions = it.transactions.filter { !it.archived }
            val totalPurchaseSavings = it.totalPurchaseSavings
            // Savings are only shown once they exceed 5
            val canShowTotalPurchaseSavings = totalPurchaseSavings > 5
            // Points savings use the same threshold of 5 but are judged separately. The savings
            // item appears when either total qualifies, and the text for the other total is then
            // null.
            val canShowTotalPointsSavings = it.totalRedeemedPointSavings > 5

            if (canShowTotalPurchaseSavings || canShowTotalPointsSavings) {
                val purchaseSavings = when (canShowTotalPurchaseSavings) {
                    // The total is rounded down before formatting: 12.75 floors to 12.0, which
                    // becomes BigDecimal("12.0").
                    true -> DateUtils.formatBalanceWith(BigDecimal(floor(totalPurchaseSavings).toString()), false, null)
                    false -> null
                }
                val pointsSavings = when (canShowTotalPointsSavings) {
                    true -> DateUtils.formatBalanceWith(BigDecimal(floor(it.totalRedeemedPointSavings).toString()), false, null)
                    false -> null
                }
                itemList += TotalSavingsItem(TotalSavingsItem.SavingsText(purchaseSavings, pointsSavings))
            }

            // When a savings item was added, it stays above the empty-history item.
            if (unarchivedTransactions.isEmpty()) {
                itemList += EmptyPurchaseHistoryItem()
                return@let
            }

            unarchivedTransactions.forEach { mTransaction ->
                itemList += MarketplaceTransactionItem(mTransaction, false, canShowArchive, marketplaceRepository, kronosRepository, analytics)
            }
        }

        return itemList
    }
}
