/*
 * Turns supplier lists into display items for the marketplace search screen. mapSearchResults
 * chooses a heading or an empty-state message from the query and the lists, then adds one
 * SupplierItem per shown supplier. mapSuppliers maps a list without any heading. Both load the
 * in-store-only supplier list once per call and share it across every item they create.
 */
package app.marketplace

import android.renderscript.RenderScript
import analytics2.Analytics
import app.instore.InStoreOnlySuppliers
import app.scheduler.SchedulerProvider
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.marketplace.catalogue.view.item.EmptyHeaderItem
import au.com.valrevan.marketplace.catalogue.view.item.NoSearchResultsFoundItem
import au.com.valrevan.marketplace.catalogue.view.item.SupplierItem
import au.com.valrevan.marketplace.catalogue.view.item.TitleItem
import au.com.valrevan.repository.marketplace.model.Supplier
import app.core.KeyValueStore2

class SearchMapperImpl(private val remoteConfig: KeyValueStore2, private val analytics: Analytics, private val schedulers: SchedulerProvider, private val renderScript: RenderScript) : SearchMapper {

    companion object {}

    /**
     * There are four outcomes. An empty query with history gives a "Recently viewed" title plus
     * those suppliers, and an empty query without history gives only "No search history". A query
     * with no suppliers gives only "No results found"; otherwise an EmptyHeaderItem comes before
     * the results. The suppliers list is ignored whenever the query is empty.
     */
    override fun mapSearchResults(search: String, recentlyViewedSuppliers: List<Supplier>, suppliers: List<Supplier>, itemWidth: Int, canShowDiscount: Boolean): List<BaseItem<*, *>> {
        val items = mutableListOf<BaseItem<*, *>>()

        val isInStoreOnlyList = InStoreOnlySuppliers.loadSuppliers(remoteConfig, analytics)
        // An empty query shows recently viewed suppliers instead of results
        val searchItems = if (search.isEmpty()) {
            if (recentlyViewedSuppliers.isNotEmpty()) {
                items += TitleItem("recently_viewed", "Recently viewed")
                recentlyViewedSuppliers
            } else {
                items += NoSearchResultsFoundItem("No search history")
                emptyList()
            }
        } else {
            if (suppliers.isEmpty()) {
                items += NoSearchResultsFoundItem("No results found")
                emptyList()
            } else {
                items += EmptyHeaderItem()
                suppliers
            }
        }

        searchItems.forEach {
            items += SupplierItem(it, canShowDiscount, itemWidth, isInStoreOnlyList, schedulers, renderScript)
        }
        return items
    }

    /**
     * Returns exactly one item per supplier, in input order, so an empty list gives an empty
     * result.
     */
    override fun mapSuppliers(suppliers: List<Supplier>, showDiscount: Boolean, itemWidth: Int): List<BaseItem<*, *>> {
        val isInStoreOnlyList = InStoreOnlySuppliers.loadSuppliers(remoteConfig, analytics)
        return suppliers.map { SupplierItem(it, showDiscount, itemWidth, isInStoreOnlyList, schedulers, renderScript) }
    }
}
