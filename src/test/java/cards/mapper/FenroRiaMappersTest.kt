/*
 * Checks the two card replacement mappers: FenroRiaEligibilityMapper copies the card's state and
 * any ordered replacement from the service response, and FenroRiaRequestMapper turns a replacement
 * request into the DTO sent to the service.
 */
package cards.mapper

import au.com.valrevan.repository.cards.model.DuplicateOrder
import au.com.valrevan.repository.cards.model.FenroRiaRequest
import au.com.valrevan.repository.user.model.Address
import com.valrevan.service.api.card.model.fenroria.AddressDto
import com.valrevan.service.api.card.model.fenroria.DuplicateOrderDto
import com.valrevan.service.api.card.model.fenroria.FenroRiaEligibilityResponseDto
import org.junit.Assert.assertEquals
import org.junit.Test

class FenroRiaMappersTest {

    @Test
    fun eligibilityKeepsTheCardStateAndTheOrderedReplacement() {
        // The response has a duplicate order, the card's state fields and a plastic count.
        val dto = FenroRiaEligibilityResponseDto(
            duplicateOrder = DuplicateOrderDto(orderedDate = "2026-01-02", status = "ORDERED"),
            panLast4 = "1234",
            reasonCode = "ACCT_NEW",
            cardActivationStatus = "ACTIVE",
            isExtendExpiry = false,
            plasticOutCounts = 2
        )

        val response = FenroRiaEligibilityMapper().toFenroRiaEligibilityResponse(dto)

        // The order's date and status are carried over, in that order, into a DuplicateOrder.
        assertEquals(DuplicateOrder("2026-01-02", "ORDERED"), response.duplicateOrder)
        assertEquals("ACCT_NEW", response.reasonCode)
        assertEquals("ACTIVE", response.cardActivationStatus)
        assertEquals(false, response.isExtendExpiry)
        // The plastic count of 2 is carried over unchanged.
        assertEquals(2, response.plasticOutCounts)
    }

    @Test
    fun eligibilityWithoutAnOrderStillHasAnEmptyDuplicateOrder() {
        // Every field of the response left at its default.
        val response = FenroRiaEligibilityMapper().toFenroRiaEligibilityResponse(FenroRiaEligibilityResponseDto())

        // Without an order, the mapper still produces a DuplicateOrder, with a null date and
        // status, rather than null.
        assertEquals(DuplicateOrder(null, null), response.duplicateOrder)
    }

    @Test
    fun requestCarriesTheReasonDateAndMailingAddress() {
        // Only the first address line is set; the other address fields are given by name.
        val address = Address(addressLine1 = "1 Main St", postcode = "2000", state = "NSW", suburb = "Sydney", country = "AU")

        val dto = FenroRiaRequestMapper().toFenroRiaRequestDto(FenroRiaRequest("STOLEN", "2026-12-01", address))

        // The reason is copied as is.
        assertEquals("STOLEN", dto.replacementReason)
        // The request's date goes into the DTO's lsDate field.
        assertEquals("2026-12-01", dto.lsDate)
        // Each address field is copied into the field of the same name on AddressDto; the order of
        // arguments does not matter because they are named.
        assertEquals(
            AddressDto(addressLine1 = "1 Main St", suburb = "Sydney", postcode = "2000", state = "NSW", country = "AU"),
            dto.mailingAddress
        )
    }
}
