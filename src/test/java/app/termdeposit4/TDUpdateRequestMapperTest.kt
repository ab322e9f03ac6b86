/*
 * Checks how TDUpdateRequestMapper turns a TDApplication into the update request DTO, once fully
 * filled and once with empty parts that must be left out.
 */
package app.termdeposit4

import au.com.valrevan.repository.termdeposit.model.TDApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class TDUpdateRequestMapperTest {

    private val mapper = TDUpdateRequestMapper()

    @Test
    fun mapsApplicantsAccountAndInvestment() {
        val application = TDApplication(
            id = "app-1",
            productId = "TD001",
            primaryApplicant = TDApplication.Applicant(firstName = "Ada", tfn = "123456782"),
            jointApplicant = TDApplication.Applicant(firstName = "Bo", applicationType = "JOINT"),
            belriViaDetails = listOf(TDApplication.BelriViaDetails("NZ", "T-1", null, true)),
            debitAccountResourceId = "acc-1",
            initialDeposit = "5000",
            term = "12M",
            interestFrequency = "MONTHLY"
        )

        val dto = mapper.toUpdateApplicationRequest(application)

        assertEquals("TD001", dto.newAccountDetails?.productId)
        assertEquals("123456782", dto.primaryApplicant?.tfnDetails?.tfn)
        // The joint applicant's applicationType becomes the jointType of the only related party.
        assertEquals("JOINT", dto.relatedParties?.single()?.jointType)
        // The overseas tax details go with both applicants.
        assertEquals("NZ", dto.relatedParties?.single()?.tfnDetails?.tinDetails?.single()?.countryCode)
        assertEquals("acc-1", dto.tdAccountDetails?.debitAccount?.resourceId)
        // The initial deposit text is carried over unchanged as the amount, and the term as given.
        assertEquals("5000", dto.tdAccountDetails?.investment?.initialDeposit?.amount)
        assertEquals("12M", dto.tdAccountDetails?.investment?.term)
    }

    @Test
    fun emptyTaxBlockAccountAndCountriesAreLeftOut() {
        // An applicant with nothing set, no debit account id and no joint applicant. The empty
        // belriViaDetails list gives no country entries.
        val dto = mapper.toUpdateApplicationRequest(
            TDApplication(id = "app-1", primaryApplicant = TDApplication.Applicant(), belriViaDetails = emptyList())
        )

        // With nothing to report, the tax block is null rather than an empty object.
        assertNull(dto.primaryApplicant?.tfnDetails)
        assertNull(dto.tdAccountDetails?.debitAccount)
        assertNull(dto.relatedParties)
    }
}
