/*
 * Models a loan's combined details as immutable data: offset balances and accounts, the repayment
 * schedule, direct debits, card repayment figures, fees, and the next total and balloon payments.
 * Every property defaults to null or an empty list, so an instance can be built from any subset of
 * fields. The nested types build on each other: NextPayment sits inside RecurringPayment, which
 * Fee and Repayment hold, while CardAmount fills CardRepaymentDetails, which CardRepayment wraps.
 */
package au.com.valrevan.repository.loan.model

import au.com.valrevan.repository.accounts.model.Amount
import au.com.valrevan.repository.accounts.model.DirectDebitDetail
import au.com.valrevan.repository.homeloan.model.HomeLoanExcessOffsetFunds

data class CombinedLoan(
    val offsetBalanceDetails: HomeLoanExcessOffsetFunds.OffsetBalanceDetails? = null,
    val offsetAccounts: List<HomeLoanExcessOffsetFunds.OffsetAccount> = emptyList(),
    val otherBorrowerOffsetAccounts: List<HomeLoanExcessOffsetFunds.OtherBorrowerOffsetAccount> = emptyList(),
    val repayment: Repayment? = null,
    val directDebitDetails: List<DirectDebitDetail> = emptyList(),
    val cardRepayment: CardRepayment? = null,
    val fees: List<Fee> = emptyList(),
    val totalRepayment: NextPayment? = null,
    val balloonPayment: NextPayment? = null,
    val interestOnlyEndDate: String? = null
) {
    /**
     * Used for totalRepayment, balloonPayment and each RecurringPayment's next payment, and either
     * field may be null.
     */
    data class NextPayment(
        val dueDate: String? = null,
        val amount: Amount? = null
    )

    data class CardAmount(
        val amount: Amount? = null,
        val crDrCode: String? = null,
        val amountType: String? = null
    )

    /**
     * Each card figure is a separate CardAmount, so any one may be null independently of the
     * others.
     */
    data class CardRepaymentDetails(
        val repaymentType: String? = null,
        val repaymentDueDate: String? = null,
        val closingBalance: CardAmount? = null,
        val repaymentAmount: CardAmount? = null,
        val repaymentsMade: CardAmount? = null,
        val overdueAmount: CardAmount? = null,
        val overlimitAmount: CardAmount? = null,
        val pendingAmount: CardAmount? = null,
        val minimumPayment: CardAmount? = null,
        val graceAmount: CardAmount? = null,
        val interestFreeRepaymentAmount: CardAmount? = null
    )

    data class RecurringPayment(
        val frequency: String? = null,
        val nextPayment: NextPayment? = null
    )

    data class Fee(
        val name: String? = null,
        val type: String? = null,
        val amountType: String? = null,
        val recurringPayment: RecurringPayment? = null
    )

    data class Repayment(
        val type: String? = null,
        val amountType: String? = null,
        val recurringPayment: RecurringPayment? = null
    )

    /**
     * Wraps CardRepaymentDetails in one more nullable layer, so readers must check both levels.
     */
    data class CardRepayment(
        val repaymentDetails: CardRepaymentDetails? = null
    )
}
