/*
 * Converts progress through a term or grace period into width scales for timeline segments. Each
 * method works out a width on a 345-unit timeline and logs it. roundScale then turns the width
 * into a three-decimal fraction of 345, which is wrapped in a TimelineSegment.
 */
package app.termdeposit.instruction

import logging.Logger2
import kotlin.math.round

object SegmentWidthCalculator {
    // Width given to the last 21 days of the term on the 345 wide timeline
    private fun totalPhasesWidth(termInDays: Int): Float {
        // Terms under 30 days fall to else and use 120; a 90-day term gives 345 / 90 * 21 = 80.5.
        val phasesInDays = when (termInDays) {
            in 30..59 -> 30
            in 60..89 -> 60
            in 90..119 -> 90
            else -> 120
        }
        return 345f / phasesInDays * 21
    }

    private fun roundScale(scale: Float): Float = round(scale / 345f * 1000f) / 1000f

    fun gracePeriodSegment(graceInDays: Int, graceDayImOn: Int): TimelineSegment.GracePeriodSegment {
        val graceWidth = when {
            // The last grace day gets the full 30 units; otherwise width grows linearly, e.g. day
            // 2 of 4 gives 15.
            graceInDays == graceDayImOn -> 30f
            else -> ((30f / graceInDays.toFloat()) * graceDayImOn.toFloat())
        }
        val scale = roundScale(graceWidth)
        Logger2.debug("GracePeriod gracePeriodStart: graceDayImOn: $graceDayImOn, graceWidth: $graceWidth, scale: $scale")
        return TimelineSegment.GracePeriodSegment(scale)
    }

    fun noticePeriodSegment(termInDays: Int, dayImOn: Int): TimelineSegment.NoticePeriodSegment {
        val total21daysPhasesWidth = totalPhasesWidth(termInDays)
        val perDayWidth = (total21daysPhasesWidth / 21f)
        val nonNoticeDays = (termInDays - dayImOn)
        val noticeDaysWidth = when {
            // For a 90-day term on day 80, 10 days remain, so (21 - 10) * 3.833 ≈ 42.2 of the 80.5
            // is filled; from the last day on, all of it.
            nonNoticeDays <= 0 -> total21daysPhasesWidth
            else -> ((21 - nonNoticeDays).times(perDayWidth))
        }
        val primaryWidth = minOf(
            345f - total21daysPhasesWidth + noticeDaysWidth - 4, 343f - 2,
        )
        val scale = roundScale(primaryWidth)
        Logger2.debug("NoticePeriod termInDays: $termInDays, dayIamOn: $dayImOn, total21daysPhasesWidth: $total21daysPhasesWidth, perDayWidth: $perDayWidth, noticeDaysWidth: $noticeDaysWidth, primaryWidth: $primaryWidth, scale: $scale")
        return TimelineSegment.NoticePeriodSegment(scale)
    }

    fun termDaysSegment(termInDays: Int, dayImOn: Int): TimelineSegment.TermDaysSegment {
        val total21daysPhasesWidth = totalPhasesWidth(termInDays)
        val remainingUsableWidth = 345f - total21daysPhasesWidth - 4f
        val totalTermDaysWidth = remainingUsableWidth
        val dayIamOnWidth = (dayImOn / termInDays.toFloat()) * 345f
        val primaryWidth = when {
            // Capped at the space before the end phase and floored at 1; day 45 of 90 gives 172.5,
            // under the 260.5 cap, so scale 0.5.
            dayIamOnWidth > totalTermDaysWidth -> totalTermDaysWidth
            else -> maxOf(dayIamOnWidth, 1f)
        }
        val scale = roundScale(primaryWidth)
        Logger2.debug("TermDays termInDays: $termInDays, dayIamOn: $dayImOn, total21daysPhasesWidth: $total21daysPhasesWidth, primaryWidth: $primaryWidth, scale: $scale")
        return TimelineSegment.TermDaysSegment(scale)
    }
}
