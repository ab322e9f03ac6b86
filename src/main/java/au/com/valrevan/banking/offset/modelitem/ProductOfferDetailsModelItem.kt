/*
 * Wraps one product offer as a model item. Each read of data builds a fresh ItemData around the
 * same offer.
 */
package au.com.valrevan.banking.offset.modelitem

import au.com.valrevan.modelitem.core.BaseModelItem
import au.com.valrevan.repository.offers.model.ProductOffer
import java.io.Serializable

class ProductOfferDetailsModelItem(val productOffer: ProductOffer) : BaseModelItem() {
    data class ItemData(val productOffer: ProductOffer) : Serializable

    override val data: Serializable
        get() = ItemData(productOffer)
}
