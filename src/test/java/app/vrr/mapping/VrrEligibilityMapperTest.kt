/*
 * Checks how VrrEligibilityMapper.toEligibility turns a response DTO into the eligibility model.
 * The facility flag is copied, the reason text is matched to a VrrFacilityIneligibiltyReason
 * value, and account DTOs are mapped one to one. An unrecognised reason gives null and a missing
 * account list gives an empty list. A missing facility flag, or an account without a resource id,
 * makes it throw MessageException.
 */
package app.vrr.mapping

import app.errors8.MessageException
import au.com.valrevan.repository.vrr.model.VrrAccountEligibility
import au.com.valrevan.repository.vrr.model.VrrFacilityIneligibiltyReason
import com.valrevan.service.api.vrr.model.VrrAccountEligibilityDto
import com.valrevan.service.api.vrr.model.VrrEligibilityDto
import com.valrevan.service.api.vrr.model.VrrEligibilityResponseDto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class VrrEligibilityMapperTest {

    /**
     * The facility flag is always false here; only the reason and the account list vary between
     * tests.
     */
    private fun response(reason: String? = null, accounts: List<VrrAccountEligibilityDto>? = null) =
        VrrEligibilityResponseDto(eligibility = VrrEligibilityDto(false, reason, accounts))

    @Test
    fun mapsFacilityReasonAndAccounts() {
        val eligibility = VrrEligibilityMapper().toEligibility(
            response("vrr_in_flight", listOf(VrrAccountEligibilityDto("r1", false, "C1", "In flight")))
        )
        assertFalse(eligibility.facilityEligible)
        assertEquals(VrrFacilityIneligibiltyReason.INELIGIBLE_REASON_VRR_IN_FLIGHT, eligibility.facilityIneligibleReason)
        assertEquals(listOf(VrrAccountEligibility("r1", false, "C1", "In flight")), eligibility.accounts)
    }

    @Test
    fun unknownReasonAndMissingAccountsGiveNullAndEmpty() {
        // No accounts are passed, so the DTO's account list is null.
        val eligibility = VrrEligibilityMapper().toEligibility(response("SOMETHING_ELSE"))
        assertNull(eligibility.facilityIneligibleReason)
        assertTrue(eligibility.accounts.isEmpty())
    }

    @Test(expected = MessageException::class)
    fun missingFacilityFlagIsRefused() {
        // A DTO built with all defaults carries no facility flag.
        VrrEligibilityMapper().toEligibility(VrrEligibilityResponseDto(eligibility = VrrEligibilityDto()))
    }

    @Test(expected = MessageException::class)
    fun accountWithoutResourceIdIsRefused() {
        // This account sets only eligible and has no resource id.
        VrrEligibilityMapper().toEligibility(response(accounts = listOf(VrrAccountEligibilityDto(eligible = true))))
    }
}
