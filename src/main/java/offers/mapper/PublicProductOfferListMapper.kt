/*
 * Turns a wrapper of product offer DTOs plus a disclaimer list into a public offer list model.
 * Offers failing isSupported are dropped, and each remaining offer is paired with a disclaimer
 * before ProductOfferMapper builds it.
 */
package offers.mapper

import app.errors8.MessageException
import au.com.valrevan.repository.disclaimer.model.OfferDisclaimer
import au.com.valrevan.repository.offers.model.PublicProductOfferListModel
import com.valrevan.service.api.offers.model.ProductOfferListDtoWrapper
import com.valrevan.service.api.offers.model.isSupported

class PublicProductOfferListMapper {

    private val productOfferMapper = ProductOfferMapper()

    fun toPublicListModel(productOfferDtoListAndDisclaimers: Pair<ProductOfferListDtoWrapper, List<OfferDisclaimer>>):
        PublicProductOfferListModel =
        productOfferDtoListAndDisclaimers.run {
            // A null productOffers throws MessageException. The first disclaimer with a matching
            // productFamily is used, so with two for one family only the earlier one applies. With
            // no match, null is passed.
            PublicProductOfferListModel(
                (first.productOffers ?: throw MessageException("productOffers cannot be null"))
                    .filter { productOfferDto -> productOfferDto.isSupported() }
                    .map { productOfferDto ->
                        productOfferMapper.toProductOffer(productOfferDto to
                            second.firstOrNull { it.productFamily == productOfferDto.productFamily })
                    }
            )
        }
}
