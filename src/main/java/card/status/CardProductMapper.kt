/*
 * Looks up a card's art from its product key, either as a CardDesign constant or, through a
 * separate key table that must match CardDesign's lists, as a front image id.
 */
package card.status

import au.com.valrevan.repository.cards.model.Card
import app.res.ids2.IconIds

object CardProductMapper {

    fun findCardDesign(card: Card): CardDesign {
        // A null product, a null key or a key no design lists all give DEFAULT.
        return card.product?.productKey?.let { key ->
            CardDesign.values.firstOrNull { key in it.matchingProductKeys }
        } ?: CardDesign.DEFAULT
    }

    fun productTypeFor(card: Card): Int {
        // Unlike findCardDesign, a missing product or key throws here instead of falling back.
        val product = card.product
            ?: throw IllegalArgumentException("Something went wrong and no product was set")
        val productKey: String = product.productKey
            ?: throw IllegalArgumentException("productKey can not be null")

        return when (productKey) {
            "VPS_LRC",
            "VCS_LRC" ->
                IconIds.rateSaverFront

            "VPS_HPP",
            "VPS_PLT" ->
                IconIds.signatureBlackFront

            "VPS_GLD",
            "VGS_GLD" ->
                IconIds.creditPlatinumFront

            "TX001MBLTXN001",
            "TX001MBLPLT001",
            "OF001MBLOFF001" ->
                IconIds.debitPlatinumFront

            else -> IconIds.defaultFront
        }
    }
}
