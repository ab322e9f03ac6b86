/*
 * Checks the support rules on ProductOfferDto. isSupported accepts an offer whose family equals
 * PRODUCT_FAMILY_CMA, even with an unknown id, or whose id is PRODUCT_ID_OFFSET. A term-deposit id
 * fails isSupported but passes both one-click checks.
 */
package com.valrevan.service.api.offers.model

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ProductOfferDtoKtTest {

    @Test
    fun anOfferPassesByItsFamilyOrItsId() {
        assertTrue(ProductOfferDto(productId = "unknown", productFamily = PRODUCT_FAMILY_CMA).isSupported())
        assertTrue(ProductOfferDto(productId = PRODUCT_ID_OFFSET).isSupported())
    }

    @Test
    fun termDepositsPassOnlyForOneClickOffers() {
        val termDeposit = ProductOfferDto(productId = PRODUCT_ID_TERM_DEPOSIT)

        assertFalse(termDeposit.isSupported())
        assertTrue(termDeposit.isSupportedForOneClickEligibility())
        assertTrue(termDeposit.isSupportedForOneClickProductOffers())
    }

    @Test
    fun familiesMatchOnlyExactly() {
        // A descriptive family string does not count as the CMA family, and an offer with default
        // fields is rejected.
        assertFalse(ProductOfferDto(productFamily = "cash management accounts").isSupported())
        assertFalse(ProductOfferDto().isSupported())
    }
}
