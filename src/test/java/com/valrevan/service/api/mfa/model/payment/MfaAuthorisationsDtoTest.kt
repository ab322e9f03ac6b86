/*
 * Tests MfaAuthorisationsDto, which finds the last approver among its IntentAuthorisationDto
 * entries and maps its status to display text. Only AUTHORISED and APPROVED entries count. The
 * entry with the latest parseable time wins, and undated entries lose. The result pairs that
 * entry's name with its time string as given, or is null when that entry has no name or no entry
 * qualifies. PARTIALLY_AUTHORISED and PENDING_AUTHORISATION get display strings, while AUTHORISED
 * gets null.
 */
package com.valrevan.service.api.mfa.model.payment

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

// The JVM reads the zone pattern ZZZZZ as RFC 822, so the times here carry "+1000".
class MfaAuthorisationsDtoTest {

    @Test
    fun lastApproverIsTheLatestAuthorisedOrApprovedEntry() {
        val dto = MfaAuthorisationsDto(
            listOf(
                IntentAuthorisationDto("AUTHORISED", "2024-03-01T10:00:00.000+1000", "Ann"),
                IntentAuthorisationDto("APPROVED", "2024-03-02T09:00:00.000+1000", "Ben"),
                IntentAuthorisationDto("DECLINED", "2024-03-05T09:00:00.000+1000", "Cat")
            ),
            "PARTIALLY_AUTHORISED"
        )

        // The DECLINED entry is the latest one but is skipped; the time is returned as the
        // original string.
        assertEquals("Ben" to "2024-03-02T09:00:00.000+1000", dto.getLastApprover())
        assertEquals("Partially approved", dto.statusDisplayString)
    }

    @Test
    fun undatedEntriesLoseToDatedOnes() {
        val dto = MfaAuthorisationsDto(
            listOf(
                IntentAuthorisationDto("AUTHORISED", "not a date", "Ann"),
                IntentAuthorisationDto("AUTHORISED", "2024-03-01T10:00:00.000+1000", "Ben")
            ),
            "PENDING_AUTHORISATION"
        )

        // The undated entry comes first in the list, yet the dated one wins.
        assertEquals("Ben", dto.getLastApprover()?.first)
        assertEquals("Pending approval", dto.statusDisplayString)
    }

    @Test
    fun noApproverWhenTheLatestEntryHasNoNameOrNothingIsAuthorised() {
        val unnamed = MfaAuthorisationsDto(
            listOf(
                IntentAuthorisationDto("AUTHORISED", "2024-03-01T10:00:00.000+1000", "Ann"),
                IntentAuthorisationDto("APPROVED", "2024-03-02T10:00:00.000+1000", null)
            ),
            "AUTHORISED"
        )

        // The latest qualifying entry has a null name, and the result is null rather than a
        // fallback to the earlier named entry.
        assertNull(unnamed.getLastApprover())
        assertNull(unnamed.statusDisplayString)
        // A null entry list gives null.
        assertNull(MfaAuthorisationsDto(null, null).getLastApprover())
        // A lone DECLINED entry also gives null.
        assertNull(MfaAuthorisationsDto(listOf(IntentAuthorisationDto("DECLINED", null, "Ann")), null).getLastApprover())
    }
}
