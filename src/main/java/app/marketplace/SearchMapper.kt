/*
 * Declares how supplier lists become display items for search, either with headings and
 * empty-state messages or as a bare list.
 */
package app.marketplace

import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.repository.marketplace.model.Supplier

interface SearchMapper {
    fun mapSearchResults(search: String, recentlyViewedSuppliers: List<Supplier>, suppliers: List<Supplier>, itemWidth: Int, canShowDiscount: Boolean): List<BaseItem<*, *>>
    fun mapSuppliers(suppliers: List<Supplier>, showDiscount: Boolean, itemWidth: Int): List<BaseItem<*, *>>
}
