/*
 * Checks how PartyDtoMapper.toPartyDto splits an NtbParty into its section DTOs. It also checks
 * that the mapper reuses one requestId for equal parties until clearCache, and that it refuses a
 * party with no personal info.
 */
package app.ntb.mapping

import app.errors8.MessageException
import au.com.valrevan.repository.ntb.model.NtbLinkedApplication
import au.com.valrevan.repository.ntb.model.NtbName
import au.com.valrevan.repository.ntb.model.NtbParty
import au.com.valrevan.repository.ntb.model.NtbPersonalInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test

class PartyDtoMapperTest {

    private val personalInfo = NtbPersonalInfo(NtbName("Jo", lastName = "Citizen"), null, "01/01/1990", "jo@example.com", "0400000000")

    private val party = NtbParty(
        ntbPersonalInfo = personalInfo,
        productId = "P1",
        username = "jo",
        linkedApplication = NtbLinkedApplication("A1", "T1"),
        isJoint = true
    )

    @Test
    fun eachSectionGoesToItsField() {
        val dto = PartyDtoMapper().toPartyDto(party)

        assertEquals("jo@example.com", dto.ntbPersonalInfoDto?.emailAddress)
        assertEquals("P1", dto.ntbProductDetailsDto?.productId)
        assertEquals("A1", dto.ntbLinkedApplicationDto?.applicationId)
        assertEquals("T1", dto.ntbLinkedApplicationDto?.applicantTempId)
        assertEquals(true, dto.isJoint)
        assertEquals("jo", dto.username)
        // Sections the party does not supply stay null in the DTO.
        assertNull(dto.ntbMailingDto)
        assertNull(dto.ntbIdDocsDto)
    }

    @Test
    fun theSamePartyKeepsItsRequestIdUntilTheCacheIsCleared() {
        val mapper = PartyDtoMapper()
        val first = mapper.toPartyDto(party).requestId
        // An equal copy gets the same requestId, so the remembered id goes by the party's value,
        // not the instance.
        assertEquals(first, mapper.toPartyDto(party.copy()).requestId)
        // Changing any field, here the username, yields a different requestId.
        assertNotEquals(first, mapper.toPartyDto(party.copy(username = "other")).requestId)

        val beforeClear = mapper.toPartyDto(party).requestId
        // clearCache forgets the remembered ids, so the same party then gets a new one.
        mapper.clearCache()
        assertNotEquals(beforeClear, mapper.toPartyDto(party).requestId)
    }

    @Test(expected = MessageException::class)
    fun aPartyWithoutPersonalInfoIsRejected() {
        // A party without personal info raises MessageException.
        PartyDtoMapper().toPartyDto(party.copy(ntbPersonalInfo = null))
    }
}
