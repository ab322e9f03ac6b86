/*
 * Contract for turning offer data into rows for a confirmation list.
 */
package app.offers.items

import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.repository.offers.model.OfferData

interface OfferItemsBuilder {
    fun buildOfferItems(offerData: OfferData): ArrayList<BaseItem<*, *>>
}
