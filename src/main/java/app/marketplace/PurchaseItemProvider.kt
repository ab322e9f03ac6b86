/*
 * Contract for turning purchase presenter data into list items and finding the amount entry item's
 * index.
 */
package app.marketplace

import au.com.valrevan.telrario.item.BaseItem
import app.giftcard.PurchasePresenterImpl

interface PurchaseItemProvider {
  fun buildItems(data: PurchasePresenterImpl.Data): List<BaseItem<*, *>>
  fun findAmountItemIndex(items: List<BaseItem<*, *>>): Int
}
