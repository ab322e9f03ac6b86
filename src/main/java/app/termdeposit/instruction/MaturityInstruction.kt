/*
 * Models a term deposit's maturity instruction as a sealed family (Withdraw, Reinvest and
 * NoInstruction), each holding flags supplied at construction that place the term relative to
 * maturity. Callers pass a TimelineSegment to createInstruction, which picks one of four phases in
 * a fixed order and returns a TermSummaryUiMatrix with pill type, heading, paragraph, call to
 * action and timeline marker text. The base class derives shared display values from
 * maturityCutoffTime and dayImOn, so subclasses only decide which resources fill each slot. Each
 * subclass always sets its own pill type, whatever the phase.
 */
package app.termdeposit.instruction

import app.datetime.AuEastDateTime
import app.resources5.MeasurePolicy
import app.resources5.ResourceIds
import app.util3.plainText
import app.util3.pluralText
import app.util3.stringResourceText

sealed class MaturityInstruction {
    abstract val maturityCutoffTime: AuEastDateTime
    abstract val dayImOn: Int

    /**
     * Recomputed on each read; it yields the same label as calling maturityDateLabel directly, as
     * Reinvest does.
     */
    val formattedCutoffTime: String
        get() = maturityCutoffTime.maturityDateLabel()

    /**
     * Date-only text for the CTAs and paragraphs, formatted with the fixed pattern on each read.
     */
    val maturityDateString: String
        get() = maturityCutoffTime.formatWithPattern("dd MMM yyyy")

    /**
     * Inclusive bound: a dayImOn of 30 gives true and 31 gives false; zero and negative values
     * also give true.
     */
    val isWithinThirtyDays: Boolean
        get() = dayImOn <= 30

    /**
     * Classify the current TD phase and build the timeline pill copy.
     */
    abstract fun createInstruction(segment: TimelineSegment): TermSummaryUiMatrix

    /**
     * Instruction to pay out at maturity; every branch uses the WITHDRAWING_AT_MATURITY pill and
     * varies only the text.
     */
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
            // Branch order matters: the combined check must come before plain isAtMaturityDate, so
            // the second branch means maturity day after the cutoff, and the notice-period branch
            // only runs when it is not maturity day. Example: isAtMaturityDate=false,
            // isWithinNoticePeriod=true and daysUntilMaturityDate=3 select the countdown heading
            // with quantity 3.
            return when {
                isAtMaturityDate && isBeforeMaturityCutOff -> {
                    return TermSummaryUiMatrix(
                        pill = MaturityPillType.WITHDRAWING_AT_MATURITY,
                        heading = stringResourceText(ResourceIds.withdrawingBeforeCutoffPill),
                        paragraph = stringResourceText(ResourceIds.withdrawAtMaturityParagraph),
                        cta = stringResourceText(ResourceIds.maturityDateCta, maturityDateString),
                        timelineMarker = plainText(""),
                        segment = segment
                    )
                }
                // Maturity day past the cutoff: no cta is passed, so the constructor default
                // applies, and the marker is empty plain text.
                isAtMaturityDate -> {
                    return TermSummaryUiMatrix(
                        pill = MaturityPillType.WITHDRAWING_AT_MATURITY,
                        heading = stringResourceText(ResourceIds.afterCutoffPill),
                        paragraph = stringResourceText(ResourceIds.withdrawAtMaturityParagraph),
                        timelineMarker = plainText(""),
                        segment = segment
                    )
                }
                // pluralText picks the plural form from daysUntilMaturityDate, so quantity 1 and
                // quantity 5 can render different wording.
                isWithinNoticePeriod -> {
                    return TermSummaryUiMatrix(
                        pill = MaturityPillType.WITHDRAWING_AT_MATURITY,
                        heading = pluralText(
                            resId = MeasurePolicy.withdrawalCountdownPill,
                            quantity = daysUntilMaturityDate
                        ),
                        paragraph = stringResourceText(ResourceIds.withdrawDateParagraph, maturityDateString),
                        cta = stringResourceText(ResourceIds.maturityDateCta, maturityDateString),
                        timelineMarker = stringResourceText(ResourceIds.maturityTimelineMarker),
                        segment = segment
                    )
                }
                else -> {
                    // Earlier in the term, the heading shows the current day number from dayImOn.
                    return TermSummaryUiMatrix(
                        pill = MaturityPillType.WITHDRAWING_AT_MATURITY,
                        heading = stringResourceText(ResourceIds.dayOfTermPill, dayImOn),
                        paragraph = stringResourceText(ResourceIds.withdrawDateParagraph, maturityDateString),
                        cta = stringResourceText(ResourceIds.maturityDateCta, maturityDateString),
                        timelineMarker = stringResourceText(ResourceIds.maturityTimelineMarker),
                        segment = segment
                    )
                }
            }
        }
    }
    /**
     * Reinvest at maturity, with the same branch order as Withdraw; its paragraphs carry the
     * cutoff label instead of the date, and the after-cutoff case gets its own paragraph and CTA.
     */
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
                // On maturity day before the cutoff, the marker stays the maturity resource,
                // unlike Withdraw's empty marker in this phase.
                isAtMaturityDate && isBeforeMaturityCutOff -> {
                    return TermSummaryUiMatrix(
                        pill = MaturityPillType.REINVESTING_AT_MATURITY,
                        heading = stringResourceText(ResourceIds.reinvestingBeforeCutoffPill),
                        paragraph = stringResourceText(ResourceIds.reinvestCutoffParagraph, maturityCutoffTime.maturityDateLabel()),
                        cta = stringResourceText(ResourceIds.maturityDateCta, maturityDateString),
                        timelineMarker = stringResourceText(ResourceIds.maturityTimelineMarker),
                        segment = segment
                    )
                }
                // The after-cutoff case swaps in afterCutoffParagraph and adds afterCutoffCta,
                // with an empty marker.
                isAtMaturityDate -> {
                    return TermSummaryUiMatrix(
                        pill = MaturityPillType.REINVESTING_AT_MATURITY,
                        heading = stringResourceText(ResourceIds.afterCutoffPill),
                        paragraph = stringResourceText(ResourceIds.afterCutoffParagraph),
                        cta = stringResourceText(ResourceIds.afterCutoffCta),
                        timelineMarker = plainText(""),
                        segment = segment
                    )
                }
                // Within the notice period, the countdown uses the reinvest plural resource with
                // daysUntilMaturityDate as the quantity.
                isWithinNoticePeriod -> {
                    return TermSummaryUiMatrix(
                        pill = MaturityPillType.REINVESTING_AT_MATURITY,
                        heading = pluralText(MeasurePolicy.reinvestCountdownPill, daysUntilMaturityDate),
                        paragraph = stringResourceText(ResourceIds.reinvestCutoffParagraph, maturityCutoffTime.maturityDateLabel()),
                        cta = stringResourceText(ResourceIds.maturityDateCta, maturityDateString),
                        timelineMarker = stringResourceText(ResourceIds.maturityTimelineMarker),
                        segment = segment
                    )
                }
                else -> {
                    // isWithinThirtyDays is passed by position after the named heading, so it
                    // binds to the constructor's third parameter.
                    return TermSummaryUiMatrix(
                        pill = MaturityPillType.REINVESTING_AT_MATURITY,
                        heading = stringResourceText(ResourceIds.dayOfTermPill, dayImOn),
                        isWithinThirtyDays,
                        paragraph = stringResourceText(ResourceIds.reinvestCutoffParagraph, maturityCutoffTime.maturityDateLabel()),
                        cta = stringResourceText(ResourceIds.maturityDateCta, maturityDateString),
                        timelineMarker = stringResourceText(ResourceIds.maturityTimelineMarker),
                        segment = segment
                    )
                }
            }
        }
    }

    /**
     * With no instruction given, it uses the AUTO_REINVESTING pill and reuses the reinvest
     * headings and after-cutoff texts, with its own cutoff paragraph.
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
                // Both the cutoff and notice-period branches feed formattedCutoffTime into
                // noInstructionCutoffParagraph, so the cutoff time shown comes from
                // maturityCutoffTime.
                isAtMaturityDate && isBeforeMaturityCutOff -> {
                    return TermSummaryUiMatrix(
                        pill = MaturityPillType.AUTO_REINVESTING_AT_MATURITY,
                        heading = stringResourceText(ResourceIds.reinvestingBeforeCutoffPill),
                        paragraph = stringResourceText(ResourceIds.noInstructionCutoffParagraph, formattedCutoffTime),
                        cta = stringResourceText(ResourceIds.maturityDateCta, maturityDateString),
                        timelineMarker = stringResourceText(ResourceIds.maturityTimelineMarker),
                        segment = segment
                    )
                }
                // After the cutoff on maturity day, the text matches Reinvest's after-cutoff case
                // and differs only in pill type.
                isAtMaturityDate -> {
                    return TermSummaryUiMatrix(
                        pill = MaturityPillType.AUTO_REINVESTING_AT_MATURITY,
                        heading = stringResourceText(ResourceIds.afterCutoffPill),
                        paragraph = stringResourceText(ResourceIds.afterCutoffParagraph),
                        cta = stringResourceText(ResourceIds.afterCutoffCta),
                        timelineMarker = plainText(""),
                        segment = segment
                    )
                }
                isWithinNoticePeriod -> {
                    return TermSummaryUiMatrix(
                        pill = MaturityPillType.AUTO_REINVESTING_AT_MATURITY,
                        heading = pluralText(MeasurePolicy.reinvestCountdownPill, daysUntilMaturityDate),
                        paragraph = stringResourceText(ResourceIds.noInstructionCutoffParagraph, formattedCutoffTime),
                        cta = stringResourceText(ResourceIds.maturityDateCta, maturityDateString),
                        timelineMarker = stringResourceText(ResourceIds.maturityTimelineMarker),
                        segment = segment
                    )
                }
                else -> {
                    // Outside the notice period, the paragraph takes no date argument, unlike the
                    // cutoff paragraph used in the earlier branches; isWithinThirtyDays again
                    // fills the third constructor parameter by position.
                    return TermSummaryUiMatrix(
                        pill = MaturityPillType.AUTO_REINVESTING_AT_MATURITY,
                        heading = stringResourceText(ResourceIds.dayOfTermPill, dayImOn),
                        isWithinThirtyDays,
                        paragraph = stringResourceText(ResourceIds.noInstructionParagraph),
                        cta = stringResourceText(ResourceIds.maturityDateCta, maturityDateString),
                        timelineMarker = stringResourceText(ResourceIds.maturityTimelineMarker),
                        segment = segment
                    )
                }
            }
        }
    }
}
