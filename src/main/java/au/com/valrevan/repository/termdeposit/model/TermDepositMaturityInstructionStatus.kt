/*
 * Lists the states of a maturity instruction together with their omniChannelValue text. fromValue
 * parses that text, and cancelledStatus groups the cancellation states.
 */
package au.com.valrevan.repository.termdeposit.model

import au.com.valrevan.repository.omnichannel.account.PriveTro
import app.errors8.MessageException
import java.util.EnumSet
import logging.Logger2
import extensions.equalsIgnoreCaseNullable

enum class TermDepositMaturityInstructionStatus(val omniChannelValue: String) {

    CREATED("CREATED"),

    IN_PROGRESS_SUBMITTED_FOR_BACKEND_PROCESSING("IN_PROGRESS_SUBMITTED_FOR_BACKEND_PROCESSING"),

    EXECUTED("EXECUTED"),

    CANCELLED_BACKEND("CANCELLED_BACKEND"),

    CANCELLED_FRONTEND("CANCELLED_FRONTEND"),

    IN_PROGRESS_MANUAL_COMPLETION("IN_PROGRESS_MANUAL_COMPLETION");

    companion object {

        /**
         * Holds the two cancellation outcomes, so one contains call tests for either kind of
         * cancellation. A null status is not an element and tests false.
         */
        val cancelledStatus: EnumSet<TermDepositMaturityInstructionStatus> = EnumSet.of(CANCELLED_BACKEND, CANCELLED_FRONTEND)

        fun fromValue(
            value: String
        ): TermDepositMaturityInstructionStatus? {
            val result = values().find { (it.omniChannelValue equalsIgnoreCaseNullable value) == true }
            // Unknown text is logged, not thrown, so null comes back, and the caller has to cope
            // with a missing status.
            if (result == null) {
                val exception = PriveTro.CannotFindTermDepositMaturityInstructionException(
                    "Cannot find TermDepositMaturityInstructionStatus for value:$value",
                    MessageException("TermDepositMaturityInstructionStatus")
                )

                Logger2.instance.e(exception)
            }
            return result
        }

    }

}
