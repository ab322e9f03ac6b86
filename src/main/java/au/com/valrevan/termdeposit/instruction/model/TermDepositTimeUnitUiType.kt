/*
 * UI mirror of the repository's term deposit time units, each entry wrapping its repository
 * counterpart.
 */
package au.com.valrevan.termdeposit.instruction.model

import au.com.valrevan.repository.termdeposit.model.TermDepositTimeUnit

enum class TermDepositTimeUnitUiType(val omniChannelType: TermDepositTimeUnit) {
    DAY(omniChannelType = TermDepositTimeUnit.DAY),
    MONTH(omniChannelType = TermDepositTimeUnit.MONTH),
    YEAR(omniChannelType = TermDepositTimeUnit.YEAR);

    companion object {
        /**
         * Reverse lookup; first throws NoSuchElementException for a unit that no entry wraps.
         */
        fun from(value: TermDepositTimeUnit) =
            values().first { it.omniChannelType == value }
    }
}
