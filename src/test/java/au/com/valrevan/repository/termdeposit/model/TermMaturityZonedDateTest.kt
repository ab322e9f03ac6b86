/*
 * Checks how TermMaturityZonedDate classifies a maturity instruction against a cutoff time. Its
 * synced status comes from the execution date, and whether it is dirty comes from the omni-channel
 * date. The expectations compare calendar days with the cutoff, not exact times.
 */
package au.com.valrevan.repository.termdeposit.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.threeten.bp.ZonedDateTime

class TermMaturityZonedDateTest {

    /**
     * The cutoff is 16:00, yet only its day decides the results below.
     */
    private val cutoff = ZonedDateTime.parse("2024-03-15T16:00:00+11:00[Australia/Sydney]")

    private fun date(omni: String = "2024-03-15T09:00:00+11:00[Australia/Sydney]", execution: String? = null) =
        TermMaturityZonedDate(
            maturityCutoffTime = cutoff,
            omniChannelDate = ZonedDateTime.parse(omni),
            executionDate = execution?.let { ZonedDateTime.parse(it) },
        )

    @Test
    fun noExecutionDateIsPast() {
        // No execution date counts as PAST.
        assertEquals(TermMaturityInstructionSyncedStatus.PAST, date().syncedStatus)
    }

    @Test
    fun executionOnTheCutoffDateIsCurrentWhateverTheTime() {
        // 23:30 is after the 16:00 cutoff but on the same day, so the status is CURRENT.
        val status = date(execution = "2024-03-15T23:30:00+11:00[Australia/Sydney]").syncedStatus
        assertEquals(TermMaturityInstructionSyncedStatus.CURRENT, status)
    }

    @Test
    fun executionBeforeTheCutoffDateIsPastAndAfterItImpossible() {
        assertEquals(
            TermMaturityInstructionSyncedStatus.PAST,
            date(execution = "2024-03-14T10:00:00+11:00[Australia/Sydney]").syncedStatus
        )
        // An execution on the day after the cutoff is IMPOSSIBLE, while the day before is PAST.
        assertEquals(
            TermMaturityInstructionSyncedStatus.IMPOSSIBLE,
            date(execution = "2024-03-16T10:00:00+11:00[Australia/Sydney]").syncedStatus
        )
    }

    @Test
    fun dirtyOnlyWhenTheOmniChannelDateIsAfterTheCutoffDate() {
        // 23:00 on the cutoff day is not dirty, while 01:00 on the next day is.
        assertFalse(date(omni = "2024-03-15T23:00:00+11:00[Australia/Sydney]").isDirty)
        assertTrue(date(omni = "2024-03-16T01:00:00+11:00[Australia/Sydney]").isDirty)
    }
}
