/*
 * Declares how gift card purchase arguments become the supplier details screen's display items.
 */
package app.marketplace

import app.giftcard.GiftCardPurchasePresenter
import au.com.valrevan.telrario.item.BaseItem

interface SupplierDetailsMapper {
    fun mapSupplierDetails(data: GiftCardPurchasePresenter.PurchaseArgs): List<BaseItem<*, *>>
}
