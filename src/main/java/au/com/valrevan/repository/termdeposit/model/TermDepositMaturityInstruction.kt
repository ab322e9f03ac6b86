/*
 * Lists the maturity instructions, each with a string value, and turns such strings back into
 * constants, logging an error for any string that matches none.
 */
package au.com.valrevan.repository.termdeposit.model

import app.errors8.MessageException
import au.com.valrevan.repository.omnichannel.account.PriveTro
import logging.Logger2
import app.core.equalsIgnoreCaseNullable

enum class TermDepositMaturityInstruction(val omniChannelValue: String) {
    REINVEST_SAME_TERM("REINVEST_SAME_TERM"),
    REINVEST_NEW_TERM("REINVEST_NEW_TERM"),
    MOVE_AT_CALL("MOVE_AT_CALL"),
    REINVEST_PRINCIPAL_AND_INTEREST("REINVEST_PRINCIPAL_AND_INTEREST"),
    REINVEST_PRINCIPAL_ONLY("REINVEST_PRINCIPAL_ONLY"),
    WITHDRAW("WITHDRAW"),
    CHANGE_TERM("CHANGE_TERM"),
    UNKNOWN("UNKNOWN");

    companion object {
        /**
         * Scans the constants in declaration order and returns the first whose value matches under
         * equalsIgnoreCaseNullable.
         */
        fun fromValue(value: String): TermDepositMaturityInstruction? {
            val termDepositMaturityInstruction = values().find {
                // Only a true result counts as a match, so a null from the comparison is treated
                // as no match.
                it.omniChannelValue.equalsIgnoreCaseNullable(value) == true
            }

            // An unmatched string is logged and null is returned; UNKNOWN comes back only for a
            // string that matches its own value.
            if (termDepositMaturityInstruction == null) {
                Logger2.e(
                    PriveTro.CannotFindTermDepositMaturityInstructionException(
                        "Cannot find TermDepositMaturityInstruction for value:$value",
                        MessageException("TermDepositMaturityInstruction")
                    )
                )
            }

            return termDepositMaturityInstruction
        }

        /**
         * Built on first access and then reused; it holds three of the eight constants.
         */
        val maturityInstructionTypes by lazy {
            listOf(
                REINVEST_PRINCIPAL_AND_INTEREST,
                REINVEST_PRINCIPAL_ONLY,
                WITHDRAW
            )
        }
    }
}
