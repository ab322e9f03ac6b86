/*
 * Reduces a product offer DTO to its id, family and eligibility, and treats a null eligible as
 * false.
 */
package offers.mapper

import au.com.valrevan.repository.offers.model.ProductOfferEligibility
import com.valrevan.service.api.offers.model.ProductOfferDto

class ProductOfferEligibilityMapper {

    fun toEligibility(dto: ProductOfferDto) =
        ProductOfferEligibility(productId = dto.productId,
            productFamily = dto.productFamily,
            eligible = dto.eligible ?: false)
}
