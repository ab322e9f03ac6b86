/*
 * Pairs the REINVEST, REPAY and NOT_SET interest payment methods with their omniChannelValue text,
 * and fromValue reads such text back into a constant.
 */
package au.com.valrevan.repository.termdeposit.model

import au.com.valrevan.repository.omnichannel.account.PriveTro
import app.errors8.MessageException
import logging.Logger2
import extensions.equalsIgnoreCaseNullable

enum class TermDepositMaturityInstructionInterestPaymentMethod(val omniChannelValue: String) {

    REINVEST("REINVEST"),

    REPAY("REPAY"),

    /**
     * NOT_SET is a real constant, so the text "NOT_SET" resolves to it rather than to null.
     */
    NOT_SET("NOT_SET");

    companion object {

        fun fromValue(
            value: String
        ): TermDepositMaturityInstructionInterestPaymentMethod? {
            val result = values().find { (it.omniChannelValue equalsIgnoreCaseNullable value) == true }
            // Unmatched text is logged through Logger2 instead of thrown, which leaves null as the
            // result.
            if (result == null) {
                val exception = PriveTro.CannotFindTermDepositMaturityInstructionException(
                    "Cannot find TermDepositMaturityInstructionInterestPaymentMethod for value:$value",
                    MessageException("TermDepositMaturityInstructionInterestPaymentMethod")
                )

                Logger2.instance.e(exception)
            }
            return result
        }

    }

}
