/*
 * Derives repayment figures from a serializable account repayment record, such as closing balance,
 * minimum due, amounts still owed, paid status and a grace amount. Missing amounts count as zero.
 * Each public calculation takes Boolean flags that decide whether the overdue and over-limit
 * amounts are added in. The remaining-balance, paid-status and grace checks reuse the
 * closing-balance and minimum-due calculations, and both remaining amounts subtract the same total
 * of repayments made.
 */
package au.com.valrevan.repository.accounts.model

import java.io.Serializable
import java.math.BigDecimal
import java.util.Locale

data class Repayment(
    val resourceId: String,
    val expiryDate: String? = null,
    val repaymentDueDate: String,
    val changeStateId: String? = null,
    val repaymentType: String? = null,
    val repaymentFrequency: String? = null,
    val closingBalanceAmount: Amount? = null,
    val repaymentAmount: Amount? = null,
    val minimumPayment: Amount? = null,
    val interestFreeRepaymentAmount: Amount? = null,
    val graceAmount: Amount? = null,
    val repaymentsMadeAmount: Amount? = null,
    val pendingAmount: Amount? = null,
    val overdueAmount: Amount? = null,
    val overLimitAmount: Amount? = null,
    val directDebitDetails: List<DirectDebitDetail>? = null,
    val carLoanTotalRepayment: CarLoanTotalRepayment? = null,
    val carLoanBalloonAmount: CarLoanBalloonAmount? = null,
    val repaymentFeeDetails: List<RepaymentFeeDetails>? = null
) : Serializable {

    /**
     * A null Amount reads as zero, so the sums below never fail on missing fields.
     */
    private fun Amount?.nullToZero() = this?.amount ?: BigDecimal.ZERO

    /**
     * A getter with no backing field, so the value is recomputed on each read and is not part of
     * the data class's equals or toString.
     */
    private val minimumDue: BigDecimal
        get() = minimumPayment.nullToZero()

    /**
     * Either part may be missing; for example, overdue 50 and no over-limit gives 50.
     */
    private val overDueAndOverLimit: BigDecimal
        get() {
            val overDue = overdueAmount.nullToZero()
            val overLimit = overLimitAmount.nullToZero()
            return overDue.add(overLimit)
        }

    /**
     * For a debit ("DR") [closingBalanceAmount] this is the closing balance, plus [overdueAmount] and
     * [overLimitAmount] when [shouldAddOverDueAndOverLimitToClosingBalance] is true.
     * For a credit ("CR") the closing balance is subtracted instead; otherwise zero.
     */
    fun getClosingBalance(shouldAddOverDueAndOverLimitToClosingBalance: Boolean): BigDecimal {
        // This local hides the property of the same name, so a false flag leaves only the closing
        // balance.
        val overDueAndOverLimit =
            if (shouldAddOverDueAndOverLimitToClosingBalance) overDueAndOverLimit
            else BigDecimal.ZERO

        // Upper-casing lets "dr" match. A null code or a null closingBalanceAmount gives zero. For
        // example, DR 1000 with overdue 50, over-limit 20 and the flag set gives 1070, while CR
        // 100 with the flag unset gives -100.
        return when (closingBalanceAmount?.crDrCode?.uppercase(Locale.ENGLISH)) {
            "DR" -> closingBalanceAmount.nullToZero().add(overDueAndOverLimit)
            "CR" -> overDueAndOverLimit.subtract(closingBalanceAmount.nullToZero())
            else -> BigDecimal.ZERO
        }
    }

    /**
     * @param [shouldAddOverDueAndOverLimitToMinimumDue]: Determine if we should add [overDueAndOverLimit] to [minimumDue]
     * @return [minimumDue] + If @param [shouldAddOverDueAndOverLimitToMinimumDue] true then + [overDueAndOverLimit]
     **/
    fun getTotalMinimumDue(shouldAddOverDueAndOverLimitToMinimumDue: Boolean): BigDecimal {
        val overDueAndOverLimit =
            if (shouldAddOverDueAndOverLimitToMinimumDue) overDueAndOverLimit
            else BigDecimal.ZERO
        return minimumDue.add(overDueAndOverLimit)
    }

    fun getTotalRemainingBalance(shouldAddOverDueAndOverLimitToClosingBalance: Boolean): BigDecimal {
        // The result can be negative when repayments exceed the balance.
        return getClosingBalance(shouldAddOverDueAndOverLimitToClosingBalance).subtract(totalRepaymentsMade)
    }

    fun getTotalRemainingMinimumDue(shouldAddOverDueAndOverLimitToMinimumDue: Boolean): BigDecimal {
        return getTotalMinimumDue(shouldAddOverDueAndOverLimitToMinimumDue).subtract(totalRepaymentsMade)
    }

    /**
     * Pending payments count as already made.
     */
    val totalRepaymentsMade: BigDecimal
        get() = repaymentsMadeAmount.nullToZero().add(pendingAmount.nullToZero())

    fun isNotFullyPaid(shouldAddOverDueAndOverLimitToClosingBalance: Boolean): Boolean {
        // The comparison is strict, so a balance exactly equal to the repayments counts as fully
        // paid. compareTo ignores scale, so 10.0 and 10.00 are equal.
        return getClosingBalance(shouldAddOverDueAndOverLimitToClosingBalance).compareTo(totalRepaymentsMade) > 0
    }

    fun isTotalMinimumDueAlreadyPaid(shouldAddOverDueAndOverLimitToMinimumDue: Boolean): Boolean {
        return getTotalRemainingMinimumDue(shouldAddOverDueAndOverLimitToMinimumDue) <= BigDecimal.ZERO
    }

    fun getGraceAmount(
        shouldAddOverDueAndOverLimitToMinimumDue: Boolean,
        shouldAddOverDueAndOverLimitToClosingBalance: Boolean
    ): BigDecimal? {
        val graceAmountValue = graceAmount?.amount ?: return null
        // The grace amount is returned only when it lies strictly between the total minimum due
        // and the closing balance. For example, with minimum 50 and closing 1000, a grace of 300
        // returns 300, but a grace of 50 returns null.
        if (graceAmountValue <= getTotalMinimumDue(shouldAddOverDueAndOverLimitToMinimumDue)) return null
        if (graceAmountValue >= getClosingBalance(shouldAddOverDueAndOverLimitToClosingBalance)) return null
        return graceAmountValue
    }
}
