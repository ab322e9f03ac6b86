/*
 * Turns a wrapper of product offer DTOs plus a disclaimer list into a one-click offer list model.
 * Offers failing isSupportedForOneClickProductOffers are dropped, and each remaining offer is
 * paired with a disclaimer before ProductOfferMapper builds it.
 */
package offers.mapper

import app.errors8.MessageException
import au.com.valrevan.repository.disclaimer.model.OfferDisclaimer
import au.com.valrevan.repository.offers.model.ProductOfferListModel
import com.valrevan.service.api.offers.model.ProductOfferListDtoWrapper
import com.valrevan.service.api.offers.model.isSupportedForOneClickProductOffers

class OneClickProductOfferListMapper {

    private val productOfferMapper = ProductOfferMapper()

    fun toListModel(productOfferDtoListAndDisclaimers: Pair<ProductOfferListDtoWrapper, List<OfferDisclaimer>>):
            ProductOfferListModel =
        productOfferDtoListAndDisclaimers.run {
            // A null productOffers throws MessageException. The first disclaimer with a matching
            // productFamily is used, so with two for one family only the earlier one applies. With
            // no match, null is passed.
            ProductOfferListModel(
                    (first.productOffers ?: throw MessageException("productOffers cannot be null"))
                    .filter { it.isSupportedForOneClickProductOffers() }
                    .map { productOfferDto ->
                        productOfferMapper.toProductOffer(productOfferDto to
                                second.firstOrNull { it.productFamily == productOfferDto.productFamily })
                    }
            )
        }
}
