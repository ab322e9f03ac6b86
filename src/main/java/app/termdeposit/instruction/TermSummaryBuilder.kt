/*
 * Builds the term-deposit summary model from dates, grace-period details and an optional maturity
 * instruction supplied through chained setters. build() takes the grace-period path when the
 * details report the deposit is in grace, otherwise the term path. Both paths turn dates into day
 * counts against the current Sydney time and pass them to SegmentWidthCalculator. Dates are parsed
 * only when first read during build(), so all setters must run first. Missing grace details,
 * unparseable dates and unknown instructions are logged and make build() return null instead of
 * throwing.
 */
package app.termdeposit.instruction

import app.datetime.AuEastDateTime
import app.resources5.PluralIds
import app.resources5.ResourceIds
import app.util3.DateTimeUtils
import app.util3.DateUtils
import app.util3.pluralText
import app.util3.stringResourceText
import au.com.valrevan.repository.termdeposit.model.GracePeriodDetails
import au.com.valrevan.repository.termdeposit.model.TermDepositMaturityInstruction
import au.com.valrevan.repository.termdeposit.model.TermDepositMaturityInstructionDetails
import logging.Logger2
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZonedDateTime
import app.clock.TimeProvider

/**
 * kronosRepository is read only through zonedNow() for the current instant.
 */
class TermSummaryBuilder(private val kronosRepository: TimeProvider) {

    /**
     * Captured on first use and kept for the builder's lifetime, so every day count in one build()
     * uses the same moment; a later build() on the same instance still sees that first time.
     */
    private val now: LocalDateTime by lazy {
        zonedNow().toLocalDateTime()
    }
    private var gracePeriodDetails: GracePeriodDetails? = null
    private var maturityDate: String = ""
    private var maturityInstructionDetails: TermDepositMaturityInstructionDetails? = null
    private var startDate: String = ""

    /**
     * Parsed on first read; a parse failure becomes a TermSummaryException carrying the original
     * cause.
     */
    private val parsedMaturityDate: AuEastDateTime by lazy {
        AuEastDateTime.parse(maturityDate).getOrElse {
            throw TermSummaryException("Cannot parse maturityDate: $maturityDate", it)
        }
    }
    private val parsedStartDate: AuEastDateTime by lazy {
        AuEastDateTime.parse(startDate).getOrElse {
            throw TermSummaryException("Cannot parse startDate: $startDate", it)
        }
    }

    fun setGracePeriodDetails(gracePeriodDetails: GracePeriodDetails): TermSummaryBuilder {
        this.gracePeriodDetails = gracePeriodDetails
        return this
    }

    fun setMaturityDate(maturityDate: String): TermSummaryBuilder {
        this.maturityDate = maturityDate
        return this
    }

    fun setMaturityInstructionDetails(details: TermDepositMaturityInstructionDetails?): TermSummaryBuilder {
        this.maturityInstructionDetails = details
        return this
    }

    fun setStartDate(startDate: String): TermSummaryBuilder {
        this.startDate = startDate
        return this
    }

    // True when the end of the maturity day is 0 to 21 days away
    private fun isWithinNoticeWindow(maturityDateVal: LocalDate): Boolean {
        val maturityEod = maturityDateVal.atTime(23, 59, 59, 999)
        val days = DateTimeUtils.daysBetweenDates(now, maturityEod)
        return days in 0 until 22
    }

    /**
     * Counts both end dates: if the start and maturity dates are the same, the term is 1 day.
     */
    private fun totalTermDays(): Int =
        DateTimeUtils.daysBetweenLocalDates(parsedStartDate.localDate, parsedMaturityDate.localDate) + 1

    private fun daysUntilMaturity(maturity: AuEastDateTime): Int =
        DateTimeUtils.daysBetweenLocalDates(today, maturity.localDate)

    /**
     * The start date itself is day 1, matching totalTermDays, so on the maturity date the two are
     * equal.
     */
    private fun daysElapsed(): Int =
        DateTimeUtils.daysBetweenLocalDates(parsedStartDate.localDate, today) + 1

    private fun buildTermMatrix(): TermSummaryUiMatrix {
        val maturity = AuEastDateTime.parse(maturityDate).getOrElse {
            throw TermSummaryException("Cannot parse maturityDate: $maturityDate", it)
        }
        val withinNoticePeriod = isWithinNoticeWindow(maturity.localDate)
        val totalTermDays = totalTermDays()
        val daysElapsed = daysElapsed()
        // Inside the 21-day window the timeline shows the notice-period segment; otherwise it
        // shows plain term progress.
        val timelineSegment = if (withinNoticePeriod) {
            SegmentWidthCalculator.noticePeriodSegment(totalTermDays, daysElapsed)
        } else {
            SegmentWidthCalculator.termDaysSegment(totalTermDays, daysElapsed)
        }
        // Compares against the exact maturity date-time, unlike the notice window, which looks at
        // the end of the maturity day.
        val isBeforeMaturityCutOff = now.isBefore(maturity.localDateTime)
        val daysUntilMaturity = daysUntilMaturity(maturity)
        val isAtMaturityDate = maturity.isBeforeDate(today)

        // Local copy of the mutable property so the when branches below can smart-cast it to
        // non-null.
        val d = maturityInstructionDetails
        // All three variants receive the same values; only the type differs. Missing details mean
        // NoInstruction, and any other instruction value throws, which build() logs before
        // returning null.
        val instruction = when {
            d == null -> MaturityInstruction.NoInstruction(
                maturityCutoffTime = maturity,
                isAtMaturityDate = isAtMaturityDate,
                isBeforeMaturityCutOff = isBeforeMaturityCutOff,
                isWithinNoticePeriod = withinNoticePeriod,
                noticePeriodCountdown = daysUntilMaturity,
                termInDays = totalTermDays,
                dayImOn = daysElapsed,
                daysUntilMaturityDate = daysUntilMaturity,
            )
            d.instruction == TermDepositMaturityInstruction.WITHDRAW -> MaturityInstruction.Withdraw(
                maturityCutoffTime = maturity,
                isAtMaturityDate = isAtMaturityDate,
                isBeforeMaturityCutOff = isBeforeMaturityCutOff,
                isWithinNoticePeriod = withinNoticePeriod,
                noticePeriodCountdown = daysUntilMaturity,
                termInDays = totalTermDays,
                dayImOn = daysElapsed,
                daysUntilMaturityDate = daysUntilMaturity,
            )
            d.instruction in listOf(
                TermDepositMaturityInstruction.REINVEST_PRINCIPAL_AND_INTEREST,
                TermDepositMaturityInstruction.REINVEST_PRINCIPAL_ONLY
            ) -> MaturityInstruction.Reinvest(
                maturityCutoffTime = maturity,
                isAtMaturityDate = isAtMaturityDate,
                isBeforeMaturityCutOff = isBeforeMaturityCutOff,
                isWithinNoticePeriod = withinNoticePeriod,
                noticePeriodCountdown = daysUntilMaturity,
                termInDays = totalTermDays,
                dayImOn = daysElapsed,
                daysUntilMaturityDate = daysUntilMaturity,
            )
            else -> throw TermSummaryException("Unknown maturity instruction type: ${d.instruction}")
        }
        // The chosen variant turns its state and the segment into the final matrix.
        return instruction.createInstruction(timelineSegment)
    }

    private fun buildGracePeriodMatrix(graceDetails: GracePeriodDetails): TermSummaryUiMatrix {
        // Blank dates are rejected before parsing; the message includes the whole details object.
        if (graceDetails.gracePeriodStart.isBlank() || graceDetails.gracePeriodEnd.isBlank())
            throw TermSummaryException("GracePeriod gracePeriodStart or gracePeriodEnd is blank: gracePeriodStart: $graceDetails")

        val gracePeriodStart =
            AuEastDateTime.parse(graceDetails.gracePeriodStart).getOrElse {
                throw TermSummaryException(
                    "Cannot parse gracePeriodStart: ${graceDetails.gracePeriodStart}",
                    it
                )
            }
        val gracePeriodEnd =
            AuEastDateTime.parse(graceDetails.gracePeriodEnd).getOrElse {
                throw TermSummaryException(
                    "Cannot parse gracePeriodEnd: ${graceDetails.gracePeriodEnd}",
                    it
                )
            }

        // Same mapping as in buildTermMatrix: no details give the auto-reinvest pill, and an
        // unrecognised instruction throws.
        val pillType = when {
            maturityInstructionDetails == null -> MaturityPillType.AUTO_REINVESTING_AT_MATURITY
            maturityInstructionDetails?.instruction == TermDepositMaturityInstruction.WITHDRAW -> MaturityPillType.WITHDRAWING_AT_MATURITY
            maturityInstructionDetails?.instruction in listOf(
                TermDepositMaturityInstruction.REINVEST_PRINCIPAL_AND_INTEREST,
                TermDepositMaturityInstruction.REINVEST_PRINCIPAL_ONLY
            ) -> MaturityPillType.REINVESTING_AT_MATURITY
            else -> throw TermSummaryException("Unknown maturity instruction type: ${maturityInstructionDetails?.instruction}")
        }

        // Inclusive length: a grace period starting and ending on the same date is 1 day.
        val totalGracePeriodDays = (DateTimeUtils.daysBetweenLocalDates(
            gracePeriodStart.localDate, gracePeriodEnd.localDate
        ) + 1)
        // The grace start date is day 1; on gracePeriodEnd this equals totalGracePeriodDays, which
        // makes gracePeriodSegment use the full width.
        val gracePeriodDayIAmOn =
            (DateTimeUtils.daysBetweenLocalDates(gracePeriodStart.localDate, today) + 1)

        val daysUntilEndOfGrace = DateTimeUtils.daysBetweenLocalDates(today, gracePeriodEnd.localDate)
        // On the last grace day the marker uses the markerToday text instead of a plural count of
        // zero.
        val timelineMarker = if (daysUntilEndOfGrace == 0) {
            stringResourceText(ResourceIds.markerToday)
        } else {
            pluralText(PluralIds.daysRemaining, daysUntilEndOfGrace)
        }

        val segment =
            SegmentWidthCalculator.gracePeriodSegment(totalGracePeriodDays, gracePeriodDayIAmOn)
        // The paragraph is filled with the grace end date formatted by maturityDateLabel.
        val paragraph = stringResourceText(
            ResourceIds.gracePeriodParagraph,
            gracePeriodEnd.maturityDateLabel(),
        )

        return TermSummaryUiMatrix(
            pill = pillType,
            heading = stringResourceText(ResourceIds.gracePeriodHeading),
            paragraph = paragraph,
            timelineMarker = timelineMarker,
            segment = segment
        )
    }

    /**
     * Returns null rather than throwing: missing grace details are logged, and any Throwable from
     * either path is caught.
     */
    fun build(): TermSummaryUiMatrix? {
        val graceDetails = gracePeriodDetails
        val builtMatrix = if (graceDetails == null) {
            Logger2.error(TermSummaryException("GraceDetails data missing"))
            null
        } else try {
            if (graceDetails.inGracePeriod) {
                buildGracePeriodMatrix(graceDetails)
            } else {
                buildTermMatrix()
            }
        } catch (t: Throwable) {
            // Other errors are wrapped, so every logged failure is a TermSummaryException with the
            // original as cause.
            if (t is TermSummaryException) {
                Logger2.error(t)
            } else {
                Logger2.error(TermSummaryException("Error building TermSummaryUiMatrix", t))
            }
            null
        }

        return builtMatrix
    }

    companion object

    /**
     * All dates are judged in the Sydney zone, so today follows the Sydney calendar date whatever
     * the device zone.
     */
    private fun zonedNow(): ZonedDateTime = kronosRepository.getNowInstant().atZone(DateUtils.sydneyZoneId)
    /**
     * Recomputed on each read but derived from the cached now, so it never changes within one
     * builder.
     */
    private val today: LocalDate get() = now.toLocalDate()
}
