/*
 * Lists the time units a term deposit can use, each paired with the text value used to look it up.
 */
package au.com.valrevan.repository.termdeposit.model

import Xx.a_2
import au.com.valrevan.repository.omnichannel.account.PriveTro
import app.errors8.MessageException
import app.core.equalsIgnoreCaseNullable

enum class TermDepositTimeUnit(val omniChannelValue: String) {
    DAY("DAY"),
    MONTH("MONTH"),
    YEAR("YEAR");

    companion object {
        fun fromValue(value: String): TermDepositTimeUnit? {
            // A unit matches only when equalsIgnoreCaseNullable returns true, so a false or null
            // result both count as no match.
            val termDepositTimeUnit = values().firstOrNull { term ->
                term.omniChannelValue.equalsIgnoreCaseNullable(value) == true
            }
            // On no match, the exception is built and passed to a_2.a.e, not thrown, and the
            // caller receives null.
            if (termDepositTimeUnit == null) {
                val cannotFindTermDepositTimeUnitException = PriveTro.CannotFindTermDepositMaturityInstructionException(
                    "Cannot find TermDepositTimeUnit for value:$value", MessageException("TermDepositTimeUnit"))
                a_2.a.e(cannotFindTermDepositTimeUnitException)
                return termDepositTimeUnit
            }
            return termDepositTimeUnit
        }
    }
}
