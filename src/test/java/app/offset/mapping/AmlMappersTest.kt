/*
 * Checks that OffsetAmlMapper and AmlDetailsMapper carry the same three strings, in the same
 * constructor positions, from the offset model to the DTO and back, relying on equals of both
 * types.
 */
package app.offset.mapping

import au.com.valrevan.banking.offset.model.OffsetApplicationAml
import com.valrevan.service.api.ntb.model.AmlDetailsDto
import org.junit.Assert.assertEquals
import org.junit.Test

class AmlMappersTest {

    @Test
    fun purposeOfAccountIsSentAsPurposeOfInvestment() {
        val dto = OffsetAmlMapper().toAmlDetailsDto(OffsetApplicationAml("salary", "savings", "business"))

        assertEquals(AmlDetailsDto("salary", "savings", "business"), dto)
    }

    @Test
    fun purposeOfInvestmentComesBackAsPurposeOfAccount() {
        val aml = AmlDetailsMapper().toOffsetApplicationAml(AmlDetailsDto("salary", "savings", "business"))

        assertEquals(OffsetApplicationAml("salary", "savings", "business"), aml)
    }
}
