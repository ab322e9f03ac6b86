/*
 * Checks the three shapes OpenOffsetResponseMapper and toOpenOffsetResponseDto handle. An open
 * account maps to ChallengeNotRequired with its details, MFA data maps to ChallengeRequired, and a
 * wrapper without a data status is converted from its top-level fields.
 */
package app.ntb.mapping

import au.com.valrevan.repository.ntb.model.OpenSubmitOffsetApplicationResponse
import com.valrevan.service.api.mfa.model.MfaChallengeRequiredDto
import com.valrevan.service.api.ntb.model.OpenAccountResponseWrapperDto
import com.valrevan.service.api.offers.model.OpenOffsetResponseDto
import com.valrevan.service.api.offers.model.toOpenOffsetResponseDto
import org.junit.Assert.assertEquals
import org.junit.Test

class OpenOffsetResponseMapperTest {

    @Test
    fun openAccountIsMappedWithItsKeyAndExpiry() {
        // The DTO's id becomes the response key, and timeToLive becomes expiryInDays.
        val dto = OpenOffsetResponseDto(
            status = "OPEN", accountNumber = "12345678", resourceId = "r1", channelId = "c1",
            bsb = "012345", id = "k1", timeToLive = 30, createdDate = "2026-12-01"
        )

        val result = OpenOffsetResponseMapper().toOpenSubmitResponse(dto)
            as OpenSubmitOffsetApplicationResponse.ChallengeNotRequired

        assertEquals("k1", result.applicationResponse.key)
        assertEquals(30, result.applicationResponse.expiryInDays)
        assertEquals("012345", result.applicationResponse.bsb)
    }

    @Test
    fun challengeWithoutActivityIdGivesAnEmptyId() {
        // The null first argument of the challenge data comes out as an empty id, not null.
        val dto = OpenOffsetResponseDto(data = MfaChallengeRequiredDto(null, true))

        val result = OpenOffsetResponseMapper().toOpenSubmitResponse(dto)

        // Data class equality compares the whole result, so the id must be exactly empty.
        assertEquals(OpenSubmitOffsetApplicationResponse.ChallengeRequired(""), result)
    }

    @Test
    fun wrapperWithoutDataStatusKeepsItsTopLevelAccount() {
        // With no data status set, the account number and BSB come from the wrapper's top level.
        val wrapper = OpenAccountResponseWrapperDto(accountNumber = "87654321", bsb = "065000")

        val dto = wrapper.toOpenOffsetResponseDto()

        assertEquals("87654321", dto.accountNumber)
        assertEquals("065000", dto.bsb)
    }
}
