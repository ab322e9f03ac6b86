/*
 * Checks toNtbSubmitApplicationResponse, which copies an open-account DTO into the submit response
 * and converts its status string to a SubmitStatus.
 */
package au.com.valrevan.repository.ntb.model

import com.valrevan.service.api.ntb.model.OpenAccountResponseWrapperDto
import org.junit.Assert.assertEquals
import org.junit.Test

class OpenAccountResponseMappingTest {

    @Test
    fun mapsTheOpenedAccount() {
        val response = OpenAccountResponseWrapperDto.OpenAccountResponseDto(
            status = "pending_approval",
            accountNumber = "12345678",
            bsb = "062000",
            timeToLive = 30,
        ).toNtbSubmitApplicationResponse()

        // Lower-case pending_approval maps to PENDING_APPROVAL.
        assertEquals(SubmitStatus.PENDING_APPROVAL, response.status)
        assertEquals("12345678", response.accountNumber)
        assertEquals("062000", response.bsb)
        assertEquals(30, response.timeToLive)
    }

    @Test
    fun anUnknownStatusGivesUnknown() {
        // A status outside the known set maps to UNKNOWN rather than failing, and the other fields
        // are left at their defaults.
        val response = OpenAccountResponseWrapperDto.OpenAccountResponseDto(status = "Active")
            .toNtbSubmitApplicationResponse()

        assertEquals(SubmitStatus.UNKNOWN, response.status)
    }
}
