/*
 * Checks the mapping of a tax details update request into its DTO. The tax file number and
 * exemption code go into the type DTO, and each account to update keeps its resource id and
 * version tracking id in order. UpdateTaxDetailsMapper, tested on its own, gives a null type and
 * an empty account list when both are missing.
 */
package app.mapping

import au.com.valrevan.repository.accounts.model.AccountToUpdate
import au.com.valrevan.repository.accounts.model.TaxDetailsType
import au.com.valrevan.repository.accounts.model.UpdateTaxDetails
import au.com.valrevan.repository.accounts.model.UpdateTaxDetailsRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class UpdateTaxDetailsRequestMapperTest {

    @Test
    fun mapsTaxDetailsAndAccounts() {
        val request = UpdateTaxDetailsRequest(
            UpdateTaxDetails(
                taxDetailsType = TaxDetailsType(taxFileNumber = "123", taxExemptionCode = "444444441"),
                accountsToUpdate = listOf(AccountToUpdate("r1", "v1"), AccountToUpdate("r2", "v2"))
            )
        )

        // Only the nested updateTaxDetailsDto of the request DTO is checked.
        val dto = UpdateTaxDetailsRequestMapper().toUpdateTaxDetailsRequestDto(request).updateTaxDetailsDto

        assertEquals("123", dto.taxDetailsTypeDto?.taxFileNumber)
        assertEquals("444444441", dto.taxDetailsTypeDto?.taxExemptionCode)
        assertEquals(listOf("r1", "r2"), dto.accountsToUpdate?.map { it.resourceId })
        // The second value of each AccountToUpdate becomes coreVersionTrackingId.
        assertEquals(listOf("v1", "v2"), dto.accountsToUpdate?.map { it.coreVersionTrackingId })
    }

    @Test
    fun missingPartsGiveNullTypeAndEmptyAccounts() {
        val dto = UpdateTaxDetailsMapper().toUpdateTaxDetailsDto(UpdateTaxDetails())

        assertNull(dto.taxDetailsTypeDto)
        assertTrue(dto.accountsToUpdate!!.isEmpty())
    }
}
