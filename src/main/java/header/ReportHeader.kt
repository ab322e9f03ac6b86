/*
 * Describes how a report header is set up: its date format and whether a rolling balance shows.
 * Uplift takes a DateOnly format and can turn rolling balance and compact view on. Legacy uses
 * TimeSinceAndDate and never shows a rolling balance. Both create factories take the current time
 * at the moment of the call.
 */
package header

import java.io.Serializable

sealed interface ReportHeader : Serializable {
    val headerFormat: DateHeaderFormat
    val showRollingBalance: Boolean

    data class Uplift(
        override val headerFormat: DateHeaderFormat.DateOnly,
        override val showRollingBalance: Boolean,
        private val showCompactView: Boolean
    ) : ReportHeader {

        /**
         * Inverse of the private showCompactView flag, so callers read expansion rather than
         * compactness.
         */
        val isExpanded: Boolean
            get() = !showCompactView

        companion object {
            /**
             * With all defaults this gives an expanded header with no rolling balance, timed at
             * the moment of the call.
             */
            fun create(
                currentTime: Long = System.currentTimeMillis(),
                showRollingBalance : Boolean = false,
                showCompactView: Boolean = false
            ): Uplift {
                return Uplift(
                    headerFormat = DateHeaderFormat.DateOnly(currentTime),
                    showRollingBalance = showRollingBalance,
                    showCompactView = showCompactView
                )
            }
        }
    }

    data class Legacy(
        override val headerFormat: DateHeaderFormat.TimeSinceAndDate
    ) : ReportHeader {

        override val showRollingBalance = false

        companion object {
            fun create(currentTime: Long = System.currentTimeMillis()): Legacy {
                return Legacy(
                    headerFormat = DateHeaderFormat.TimeSinceAndDate(currentTime)
                )
            }
        }
    }
}
