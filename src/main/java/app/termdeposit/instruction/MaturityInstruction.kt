package app.termdeposit.instruction

import app.datetime.AuEastDateTime
import app.resources5.MeasurePolicy
import app.resources5.ResourceIds
import app.util3.pluralText
import app.util3.stringResourceText

/**
 * Every subtype checks its flags in the same order: maturity date before cutoff, maturity date
 * after cutoff, notice period, then the normal term. Only the pill type and copy differ.
 */
sealed class MaturityInstruction {
    abstract val maturityCutoffTime: AuEastDateTime
    abstract val dayImOn: Int

    /**
     * Shows the cutoff through maturityDateLabel. Date-only copy uses maturityDateString.
     */
    val formattedCutoffTime: String
        get() = maturityDateLabel(maturityCutoffTime)

    /**
     * Fixed pattern of two-digit day, short month name and four-digit year.
     */
    val maturityDateString: String
        get() = maturityCutoffTime.formatWithPattern("dd MMM yyyy")

    /**
     * Inclusive bound: a dayImOn of 30 counts as within thirty days and 31 does not.
     */
    val isWithinThirtyDays: Boolean
        get() = dayImOn <= 30

    /**
     * Classify the current TD phase and build the timeline pill copy.
     */
    abstract fun createInstruction(segment: TimelineSegment): TermSummaryUiMatrix

    data class Withdraw(
        override val maturityCutoffTime: AuEastDateTime,
        val isAtMaturityDate: Boolean,
        val isBeforeMaturityCutOff: Boolean,
        val isWithinNoticePeriod: Boolean,
        val noticePeriodCountdown: Int,
        val termInDays: Int,
        override val dayImOn: Int,
        val daysUntilMaturityDate: Int
    ) : MaturityInstruction() {
        override fun createInstruction(segment: TimelineSegment): TermSummaryUiMatrix {
            // The maturity-date checks come before isWithinNoticePeriod, so on the maturity date
            // the countdown pill never shows, even when that flag is also true.
            // isBeforeMaturityCutOff is only read when isAtMaturityDate is true.
            return when {
                isAtMaturityDate && isBeforeMaturityCutOff -> {
                    // Withdraw shows no timeline marker on the maturity date, even before cutoff.
                    // Reinvest and NoInstruction keep the marker there.
                    return TermSummaryUiMatrix(
                        pillType = MaturityPillType.WITHDRAWING_AT_MATURITY,
                        pillText = stringResourceText(ResourceIds.withdrawingBeforeCutoffPill),
                        paragraph = stringResourceText(ResourceIds.withdrawAtMaturityParagraph),
                        cta = stringResourceText(ResourceIds.maturityDateCta, maturityDateString),
                        timelineMarker = null,
                        segment = segment
                    )
                }
                isAtMaturityDate -> {
                    // Passes no cta, so the constructor default applies once the cutoff has
                    // passed.
                    return TermSummaryUiMatrix(
                        pillType = MaturityPillType.WITHDRAWING_AT_MATURITY,
                        pillText = stringResourceText(ResourceIds.afterCutoffPill),
                        paragraph = stringResourceText(ResourceIds.withdrawAtMaturityParagraph),
                        timelineMarker = null,
                        segment = segment
                    )
                }
                // The plural form is chosen by daysUntilMaturityDate. For example, 1 gives the
                // singular wording and 3 gives the plural.
                isWithinNoticePeriod -> {
                    return TermSummaryUiMatrix(
                        pillType = MaturityPillType.WITHDRAWING_AT_MATURITY,
                        pillText = pluralText(
                            id = MeasurePolicy.withdrawalCountdownPill,
                            number = daysUntilMaturityDate
                        ),
                        paragraph = stringResourceText(ResourceIds.withdrawDateParagraph, maturityDateString),
                        cta = stringResourceText(ResourceIds.maturityDateCta, maturityDateString),
                        timelineMarker = ResourceIds.maturityTimelineMarker,
                        segment = segment
                    )
                }
                else -> {
                    // Outside the notice period the pill shows the current day of the term, for
                    // example "day 45" from dayImOn = 45.
                    return TermSummaryUiMatrix(
                        pillType = MaturityPillType.WITHDRAWING_AT_MATURITY,
                        pillText = stringResourceText(ResourceIds.dayOfTermPill, dayImOn),
                        paragraph = stringResourceText(ResourceIds.withdrawDateParagraph, maturityDateString),
                        cta = stringResourceText(ResourceIds.maturityDateCta, maturityDateString),
                        timelineMarker = ResourceIds.maturityTimelineMarker,
                        segment = segment
                    )
                }
            }
        }
    }
    data class Reinvest(
        override val maturityCutoffTime: AuEastDateTime,
        val isAtMaturityDate: Boolean,
        val isBeforeMaturityCutOff: Boolean,
        val isWithinNoticePeriod: Boolean,
        val noticePeriodCountdown: Int,
        val termInDays: Int,
        override val dayImOn: Int,
        val daysUntilMaturityDate: Int
    ) : MaturityInstruction() {
        override fun createInstruction(segment: TimelineSegment): TermSummaryUiMatrix {
            return when {
                isAtMaturityDate && isBeforeMaturityCutOff -> {
                    // Reinvest paragraphs carry the cutoff label rather than the plain date, in
                    // every branch except after cutoff.
                    return TermSummaryUiMatrix(
                        pillType = MaturityPillType.REINVESTING_AT_MATURITY,
                        pillText = stringResourceText(ResourceIds.reinvestingBeforeCutoffPill),
                        paragraph = stringResourceText(ResourceIds.reinvestCutoffParagraph, maturityDateLabel(maturityCutoffTime)),
                        cta = stringResourceText(ResourceIds.maturityDateCta, maturityDateString),
                        timelineMarker = ResourceIds.maturityTimelineMarker,
                        segment = segment
                    )
                }
                isAtMaturityDate -> {
                    // After cutoff the copy, cta and null marker are the same as in NoInstruction.
                    return TermSummaryUiMatrix(
                        pillType = MaturityPillType.REINVESTING_AT_MATURITY,
                        pillText = stringResourceText(ResourceIds.afterCutoffPill),
                        paragraph = stringResourceText(ResourceIds.afterCutoffParagraph),
                        cta = stringResourceText(ResourceIds.afterCutoffCta),
                        timelineMarker = null,
                        segment = segment
                    )
                }
                isWithinNoticePeriod -> {
                    return TermSummaryUiMatrix(
                        pillType = MaturityPillType.REINVESTING_AT_MATURITY,
                        pillText = pluralText(MeasurePolicy.reinvestCountdownPill, daysUntilMaturityDate),
                        paragraph = stringResourceText(ResourceIds.reinvestCutoffParagraph, maturityDateLabel(maturityCutoffTime)),
                        cta = stringResourceText(ResourceIds.maturityDateCta, maturityDateString),
                        timelineMarker = ResourceIds.maturityTimelineMarker,
                        segment = segment
                    )
                }
                else -> {
                    return TermSummaryUiMatrix(
                        pillType = MaturityPillType.REINVESTING_AT_MATURITY,
                        pillText = stringResourceText(ResourceIds.dayOfTermPill, dayImOn),
                        isWithinThirtyDays,
                        paragraph = stringResourceText(ResourceIds.reinvestCutoffParagraph, maturityDateLabel(maturityCutoffTime)),
                        cta = stringResourceText(ResourceIds.maturityDateCta, maturityDateString),
                        timelineMarker = ResourceIds.maturityTimelineMarker,
                        segment = segment
                    )
                }
            }
        }
    }

    /**
     * With no instruction set, the pill type is AUTO_REINVESTING_AT_MATURITY and the reinvest pill
     * and countdown copy are reused. Only the paragraphs differ.
     */
    data class NoInstruction(
        override val maturityCutoffTime: AuEastDateTime,
        val isAtMaturityDate: Boolean,
        val isBeforeMaturityCutOff: Boolean,
        val isWithinNoticePeriod: Boolean,
        val noticePeriodCountdown: Int,
        val termInDays: Int,
        override val dayImOn: Int,
        val daysUntilMaturityDate: Int
    ) : MaturityInstruction() {
        override fun createInstruction(segment: TimelineSegment): TermSummaryUiMatrix {
            return when {
                isAtMaturityDate && isBeforeMaturityCutOff -> {
                    return TermSummaryUiMatrix(
                        pillType = MaturityPillType.AUTO_REINVESTING_AT_MATURITY,
                        pillText = stringResourceText(ResourceIds.reinvestingBeforeCutoffPill),
                        paragraph = stringResourceText(ResourceIds.noInstructionCutoffParagraph, formattedCutoffTime),
                        cta = stringResourceText(ResourceIds.maturityDateCta, maturityDateString),
                        timelineMarker = ResourceIds.maturityTimelineMarker,
                        segment = segment
                    )
                }
                isAtMaturityDate -> {
                    return TermSummaryUiMatrix(
                        pillType = MaturityPillType.AUTO_REINVESTING_AT_MATURITY,
                        pillText = stringResourceText(ResourceIds.afterCutoffPill),
                        paragraph = stringResourceText(ResourceIds.afterCutoffParagraph),
                        cta = stringResourceText(ResourceIds.afterCutoffCta),
                        timelineMarker = null,
                        segment = segment
                    )
                }
                isWithinNoticePeriod -> {
                    return TermSummaryUiMatrix(
                        pillType = MaturityPillType.AUTO_REINVESTING_AT_MATURITY,
                        pillText = pluralText(MeasurePolicy.reinvestCountdownPill, daysUntilMaturityDate),
                        paragraph = stringResourceText(ResourceIds.noInstructionCutoffParagraph, formattedCutoffTime),
                        cta = stringResourceText(ResourceIds.maturityDateCta, maturityDateString),
                        timelineMarker = ResourceIds.maturityTimelineMarker,
                        segment = segment
                    )
                }
                else -> {
                    return TermSummaryUiMatrix(
                        pillType = MaturityPillType.AUTO_REINVESTING_AT_MATURITY,
                        pillText = stringResourceText(ResourceIds.dayOfTermPill, dayImOn),
                        isWithinThirtyDays,
                        paragraph = stringResourceText(ResourceIds.noInstructionParagraph),
                        cta = stringResourceText(ResourceIds.maturityDateCta, maturityDateString),
                        timelineMarker = ResourceIds.maturityTimelineMarker,
                        segment = segment
                    )
                }
            }
        }
    }
}
