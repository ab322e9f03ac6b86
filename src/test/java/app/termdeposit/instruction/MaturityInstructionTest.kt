/*
 * Checks the phases MaturityInstruction.Withdraw builds for the term summary, varying only whether
 * it is the maturity date and whether the cutoff has passed. The pill, heading, call to action and
 * timeline marker are compared with the string resources, arguments included, that each phase
 * should give.
 */
package app.termdeposit.instruction

import app.datetime.AuEastDateTime
import app.resources5.ResourceIds
import app.util3.plainText
import app.util3.stringResourceText
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The term summary's phases for a deposit withdrawing at maturity: on the maturity date the call to
 * action to the maturity date shows only before the cutoff, and the timeline marker is hidden.
 */
class MaturityInstructionTest {

    /**
     * 17:00 at +11:00 on 18 December 2026; the call to action shows this date as "18 Dec 2026".
     */
    private val maturity = AuEastDateTime.parse("2026-12-18T17:00:00.000+11:00").getOrThrow()
    private val segment = TimelineSegment.TermDaysSegment(0.5f)

    /**
     * Every other input is fixed: day 180 of a 180-day term, zero days to maturity, and outside
     * any notice period.
     */
    private fun withdraw(atMaturity: Boolean, beforeCutOff: Boolean) = MaturityInstruction.Withdraw(
        maturityCutoffTime = maturity,
        isAtMaturityDate = atMaturity,
        isBeforeMaturityCutOff = beforeCutOff,
        isWithinNoticePeriod = false,
        noticePeriodCountdown = 0,
        termInDays = 180,
        dayImOn = 180,
        daysUntilMaturityDate = 0,
    ).createInstruction(segment)

    @Test
    fun `on the maturity date the cta shows only before the cutoff`() {
        val beforeCutoff = withdraw(atMaturity = true, beforeCutOff = true)
        assertEquals(MaturityPillType.WITHDRAWING_AT_MATURITY, beforeCutoff.pill)
        assertEquals(stringResourceText(ResourceIds.maturityDateCta, "18 Dec 2026"), beforeCutoff.cta)
        // On the maturity date the marker is empty plain text rather than null.
        assertEquals(plainText(""), beforeCutoff.timelineMarker)

        val afterCutoff = withdraw(atMaturity = true, beforeCutOff = false)
        assertEquals(null, afterCutoff.cta)
        assertEquals(stringResourceText(ResourceIds.afterCutoffPill), afterCutoff.heading)
    }

    @Test
    fun `during the term the pill counts the day of the term and the marker shows`() {
        val during = withdraw(atMaturity = false, beforeCutOff = false)
        assertEquals(stringResourceText(ResourceIds.dayOfTermPill, 180), during.heading)
        assertEquals(stringResourceText(ResourceIds.maturityTimelineMarker), during.timelineMarker)
    }
}
