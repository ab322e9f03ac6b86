package app.termdeposit.instruction

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.util3.pxToDp
import kotlin.math.round

/**
 * Widths are stored as scales: a fraction of the 345-unit timeline, rounded to three decimals.
 */
sealed class TimelineSegment {
    /**
     * The Normal Term Days segment
     */
    data class TermDaysSegment(val primaryWidthScale: Float) : TimelineSegment() {
        override fun toString(): String = "TermDays(primaryWidthScale=$primaryWidthScale)"
    }

    /**
     * The Notice Period segment
     */
    data class NoticePeriodSegment(val primaryWidthScale: Float) : TimelineSegment() {
        override fun toString(): String = "NoticePeriod(primaryWidthScale=$primaryWidthScale)"
    }

    /**
     * The Grace Period segment
     */
    data class GracePeriodSegment(val graceWidthScale: Float) : TimelineSegment() {
        // Share of the timeline width taken by the grace period, rounded to three decimals
        private val dpPerUnit: Float = round(30f / 345f * 1000) / 1000

        /**
         * px × 0.087 converted to dp, plus 4 dp. For example, 100 px gives 8.7 px converted, plus
         * 4 dp.
         */
        @Composable
        fun mileStoneOffsetInDp(px: Float): Dp = pxToDp(px * dpPerUnit) + 4.dp

        override fun toString(): String = "GracePeriod(graceWidthScale=${graceWidthScale})"
    }

    companion object
}
