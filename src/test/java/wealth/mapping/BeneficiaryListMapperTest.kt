/*
 * Checks that BeneficiaryListMapper copies the nomination type, drops beneficiaries without a name
 * and fills in a missing relationship.
 */
package wealth.mapping

import com.valrevan.service.api.wealth.model.beneficiary.WealthDetailsBeneficiaryListDto
import com.valrevan.service.api.wealth.model.beneficiary.WealthDetailsBeneficiaryListDto.BeneficiaryDto
import org.junit.Assert.assertEquals
import org.junit.Test
import java.math.BigDecimal

class BeneficiaryListMapperTest {

    @Test
    fun namelessBeneficiariesAreDroppedAndAMissingRelationshipReadsOther() {
        val list = BeneficiaryListMapper.mapBeneficiaryList(
            WealthDetailsBeneficiaryListDto(
                nominationType = "Binding",
                beneficiaryList = listOf(
                    BeneficiaryDto(name = "Sam", percentage = BigDecimal("60")),
                    BeneficiaryDto(relationship = "Child", percentage = BigDecimal("40")),
                    BeneficiaryDto(name = "Alex", relationship = "Spouse")
                )
            )
        )

        assertEquals("Binding", list.nominationType)
        // The second entry has a relationship and a percentage but no name, and must still be
        // dropped.
        assertEquals(listOf("Sam", "Alex"), list.beneficiaryList.map { it.name })
        // Sam has no relationship, so it reads "Other", while Alex keeps "Spouse".
        assertEquals(listOf("Other", "Spouse"), list.beneficiaryList.map { it.relationship })
        // The percentage must come through with the same value and scale.
        assertEquals(BigDecimal("60"), list.beneficiaryList[0].percentage)
    }
}
