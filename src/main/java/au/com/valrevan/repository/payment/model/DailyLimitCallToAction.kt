/*
 * Chooses what a user should be prompted to do when a payment amount meets the daily limit for its
 * payment type and level. makeDailyLimitCallToAction looks up the matching limit, returns NoAction
 * when it is unlimited, zero or incomplete, and otherwise compares the amount with the total limit
 * before the risk threshold.
 */
package au.com.valrevan.repository.payment.model

import com.valrevan.service.api.payment.model.DailyLimitDto
import com.valrevan.service.api.payment.model.DailyLimitLevel
import com.valrevan.service.api.payment.model.getDailyLimitType
import java.math.BigDecimal

sealed class DailyLimitCallToAction {
    object NoAction : DailyLimitCallToAction()

    data class DownloadAuthenticatorApp(val riskThreshold: BigDecimal) :
        DailyLimitCallToAction()

    data class ActivateAuthenticatorApp(val riskThreshold: BigDecimal) :
        DailyLimitCallToAction()

    /**
     * underLimitIfScheduled tells whether the amount alone fits the total.
     */
    data class CallUs(
        val totalLimit: BigDecimal,
        val level: DailyLimitLevel,
        val underLimitIfScheduled: Boolean
    ) : DailyLimitCallToAction()

    override fun toString(): String = when (this) {
        is NoAction -> "None"
        is DownloadAuthenticatorApp -> "Download authenticator"
        is ActivateAuthenticatorApp -> "Activate Authenticator"
        is CallUs -> "Call us " + totalLimit
    }

    companion object {
        fun makeDailyLimitCallToAction(
            level: DailyLimitLevel,
            amount: BigDecimal,
            paymentType: String,
            dailyLimit: DailyLimitDto,
            isScheduled: Boolean = false
        ): DailyLimitCallToAction {
            // No limit for this payment type and level means no prompt.
            val dailyLimitType = dailyLimit.getDailyLimitType(paymentType, level)
                ?: return NoAction
            // This when returns NoAction early or null, and null falls through to the run block.
            return when {
                dailyLimitType.total?.isUnlimited == true ->
                    NoAction

                // A zero total limit means no limit applies
                dailyLimitType.total?.amount?.compareTo(BigDecimal.ZERO) == 0 ->
                    NoAction
                else -> null
            } ?: run {
                // Any missing amount means no call to action
                val dailyLimitTotal = dailyLimitType.total?.amount ?: return NoAction
                val utilised = dailyLimitType.utilised?.amount ?: return NoAction
                val riskThreshold = dailyLimit.riskThreshold?.amount ?: return NoAction

                // Scheduled payments are compared without today's utilised amount.
                val amountIncludingUtilised =
                    if (isScheduled) {
                        amount
                    } else {
                        amount + utilised
                    }

                when {
                    // Exceeding the total wins over the risk threshold. Example: total 1000,
                    // utilised 700 and amount 400, not scheduled, give 1100, so CallUs with
                    // underLimitIfScheduled true.
                    amountIncludingUtilised > dailyLimitTotal -> {
                        CallUs(
                            totalLimit = dailyLimitTotal,
                            level = level,
                            underLimitIfScheduled = amount <= dailyLimitTotal
                        )
                    }
                    // Example: total 5000, utilised 0, amount 2500 and threshold 2000 give
                    // ActivateAuthenticatorApp(2000).
                    amountIncludingUtilised > riskThreshold -> {
                        ActivateAuthenticatorApp(riskThreshold)
                    }
                    else -> {
                        NoAction
                    }
                }
            }
        }
    }
}
