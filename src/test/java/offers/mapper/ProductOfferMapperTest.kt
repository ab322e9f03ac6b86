/*
 * Checks ProductOfferMapper and ProductOfferEligibilityMapper on offers with only some fields set.
 * toProductOffer takes a pair of the offer and a second value, which is null in every case here.
 */
package offers.mapper

import app.errors8.MessageException
import com.valrevan.service.api.offers.model.ProductOfferDto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class ProductOfferMapperTest {

    @Test
    fun missingOptionalFieldsFallBack() {
        val offer = ProductOfferMapper().toProductOffer(
            Pair(ProductOfferDto(productId = "p1", productFamily = "savings"), null)
        )
        assertEquals("p1", offer.productId)
        assertEquals(emptyList<String>(), offer.disclaimers)
        // With no eligibility data the offer is not eligible; disclaimers become an empty list and
        // tnc stays null.
        assertFalse(offer.eligibility)
        assertEquals(null, offer.tnc)
    }

    @Test(expected = MessageException::class)
    fun missingProductIdIsRefused() {
        // Without productId the mapper throws MessageException instead of building an offer.
        ProductOfferMapper().toProductOffer(Pair(ProductOfferDto(productFamily = "savings"), null))
    }

    @Test
    fun eligibilityMapperDefaultsToNotEligible() {
        // Eligibility is false when the offer carries no eligibility fields.
        assertFalse(ProductOfferEligibilityMapper().toEligibility(ProductOfferDto(productId = "p1")).eligible)
    }
}
