/*
 * Lists the two processing kinds, MATURITY and GRACE, that the details class compares against in
 * isGraceInstruction and isMaturityInstruction.
 */
package au.com.valrevan.repository.termdeposit.model

import au.com.valrevan.repository.omnichannel.account.PriveTro
import app.errors8.MessageException
import logging.Logger2
import extensions.equalsIgnoreCaseNullable

enum class TermDepositMaturityInstructionProcessing(val omniChannelValue: String) {

    MATURITY("MATURITY"),

    GRACE("GRACE");

    companion object {

        fun fromValue(
            value: String
        ): TermDepositMaturityInstructionProcessing? {
            // Any text other than these two values gives null once the miss is logged. A details
            // object built with that null answers false to both of its checks.
            val result = values().find { (it.omniChannelValue equalsIgnoreCaseNullable value) == true }
            if (result == null) {
                val exception = PriveTro.CannotFindTermDepositMaturityInstructionException(
                    "Cannot find TermDepositMaturityInstructionProcessing for value:$value",
                    MessageException("TermDepositMaturityInstructionProcessing")
                )

                Logger2.instance.e(exception)
            }
            return result
        }

    }

}
