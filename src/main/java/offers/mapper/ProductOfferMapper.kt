/*
 * Builds a ProductOffer from an offer DTO and its optional disclaimer, and both list mappers in
 * this package call it for each kept offer.
 */
package offers.mapper

import app.errors8.MessageException
import au.com.valrevan.repository.disclaimer.model.OfferDisclaimer
import au.com.valrevan.repository.offers.model.Feature
import au.com.valrevan.repository.offers.model.Headline
import au.com.valrevan.repository.offers.model.ProductOffer
import com.valrevan.service.api.offers.model.ProductOfferDto
import app.core.orEmpty

class ProductOfferMapper {

    /**
     * Throws MessageException when productId or productFamily is null. Every other missing field
     * gets a default instead.
     */
    @Throws(MessageException::class)
    fun toProductOffer(offerAndDisclaimer: Pair<ProductOfferDto, OfferDisclaimer?>) =
        offerAndDisclaimer.run {
            // A null headline stays null, and null disclaimers or features become empty lists. A
            // null eligible becomes false. Headline and feature strings pass through orEmpty, and
            // the disclaimer, even if null, becomes tnc.
            ProductOffer(
                    productId = first.productId ?: throw MessageException("productId can not be null"),
                    productFamily = first.productFamily ?: throw MessageException("productFamily can not be null"),
                    headline = first.headline?.let { Headline(productName = orEmpty(it.productName),
                        productDescription = orEmpty(it.productDescription)) },
                    disclaimers = first.disclaimers ?: listOf(),
                    features = first.features?.map { Feature(
                            title = orEmpty(it.title),
                            description = orEmpty(it.description)) } ?: listOf(),
                    eligibility = first.eligible ?: false,
                    tnc = second
            )
        }
}
