/*
 * Maps each interest payment frequency constant to its omniChannelValue text, and fromValue turns
 * such text back into a constant.
 */
package au.com.valrevan.repository.termdeposit.model

import au.com.valrevan.repository.omnichannel.account.PriveTro
import app.errors8.MessageException
import logging.Logger2
import extensions.equalsIgnoreCaseNullable

enum class TermDepositMaturityInstructionInterestPaymentFrequency(val omniChannelValue: String) {

    MONTHLY("MONTHLY"),

    QUARTERLY("QUARTERLY"),

    HALF_YEARLY("HALF_YEARLY"),

    YEARLY("YEARLY"),

    AT_MATURITY("AT_MATURITY"),

    AT_RATE_CHANGE("AT_RATE_CHANGE"),

    NOT_SET("NOT_SET");

    companion object {

        fun fromValue(
            value: String
        ): TermDepositMaturityInstructionInterestPaymentFrequency? {
            // values() is scanned in declaration order, and the first constant whose comparison
            // with value returns exactly true wins. A null comparison result counts as no match.
            val result = values().find { (it.omniChannelValue equalsIgnoreCaseNullable value) == true }
            // On a miss the exception is only built and handed to Logger2.instance.e, never
            // thrown, so the caller receives null and must handle it.
            if (result == null) {
                val exception = PriveTro.CannotFindTermDepositMaturityInstructionException(
                    "Cannot find TermDepositMaturityInstructionInterestPaymentFrequency for value:$value",
                    MessageException("TermDepositMaturityInstructionInterestPaymentFrequency")
                )

                Logger2.instance.e(exception)
            }
            return result
        }

    }

}
