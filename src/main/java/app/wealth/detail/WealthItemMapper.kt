/*
 * Maps an AggregatedWealthDetailsModel into a list of items and answers per-item questions:
 * whether an item is selectable, expandable or hidden, and which AccountMailingAddressItem it
 * yields.
 */
package app.wealth.detail

import app.wealth.presenter.AggregatedWealthDetailsModel
import au.com.valrevan.accountv2.view.item.AccountMailingAddressItem
import au.com.valrevan.telrario.item.BaseItem

interface WealthItemMapper {

    fun mailingAddressItemFor(item: BaseItem<*, *>): AccountMailingAddressItem
    fun isSelectable(baseItem: BaseItem<*, *>): Boolean
    fun isExpandable(item: BaseItem<*, *>): Boolean
    fun isHidden(item: BaseItem<*, *>): Boolean
    fun buildItemsFrom(aggregatedWealthDetailsModel: AggregatedWealthDetailsModel): ArrayList<BaseItem<*, *>>
}
