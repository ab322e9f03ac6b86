/*
 * Turns a loan lookup result for one resourceId into a display-ready Repayment, and reports
 * whether its excess-offset banner should still be shown. Data flows from
 * LoanExcessOffsetFaStatusRepayment through toCombinedRepayment, which copies the loan's repayment
 * fields into a CombinedRepayment, and then through CombinedRepayment.toRepayment, which picks a
 * card-based or loan-based mapping. Two private helpers normalise frequency codes and direct debit
 * entries for both mappings.
 */
package au.com.valrevan.repository.loan.model

import au.com.valrevan.repository.accounts.model.Amount
import au.com.valrevan.repository.accounts.model.CarLoanBalloonAmount
import au.com.valrevan.repository.accounts.model.CarLoanTotalRepayment
import au.com.valrevan.repository.accounts.model.DirectDebitDetail
import au.com.valrevan.repository.accounts.model.Repayment
import au.com.valrevan.repository.accounts.model.RepaymentFeeDetails
import au.com.valrevan.repository.homeloan.model.HomeLoanExcessOffsetFunds
import au.com.valrevan.repository.omnichannel.account.PriveTro
import java.util.Locale


/**
 * Every field except resourceId may be null, so every consumer here reaches into loan with safe
 * calls.
 */
data class LoanExcessOffsetFaStatusRepayment(
    val resourceId: String,
    val facility: PriveTro.Facility? = null,
    val position: HomeLoanExcessOffsetFunds.HomeLoanPosition? = null,
    val loan: CombinedLoan? = null,
)

/**
 * A null receiver or a null loan yields false, so callers can pass a missing lookup result
 * directly.
 */
fun LoanExcessOffsetFaStatusRepayment?.inExcessAndNotDismissed(): Boolean =
        this?.loan?.inExcessAndNotDismissed() ?: false

/**
 * Only NOT_DISMISSED gives true. Because this when is an expression over the enum plus null,
 * adding a new banner status will not compile until it is handled here.
 */
fun CombinedLoan.inExcessAndNotDismissed(): Boolean = when (offsetBalanceDetails?.excessOffsetBannerStatus) {
    HomeLoanExcessOffsetFunds.ExcessOffsetBannerStatus.NOT_DISMISSED -> true
    HomeLoanExcessOffsetFunds.ExcessOffsetBannerStatus.DISMISSED -> false
    HomeLoanExcessOffsetFunds.ExcessOffsetBannerStatus.NOT_APPLICABLE -> false
    null -> false
}

/**
 * With no loan, the result carries only resourceId, null fields and empty lists, and toRepayment
 * on it then returns null.
 */
fun LoanExcessOffsetFaStatusRepayment.toCombinedRepayment() = CombinedRepayment(resourceId = resourceId,
        repayment = loan?.repayment,
        directDebitDetails = loan?.directDebitDetails.orEmpty(),
        cardRepayment = loan?.cardRepayment,
        fees = loan?.fees.orEmpty(),
        totalRepayment = loan?.totalRepayment,
        balloonPayment = loan?.balloonPayment,
        interestOnlyEndDate = loan?.interestOnlyEndDate)

fun LoanExcessOffsetFaStatusRepayment.toRepayment() = toCombinedRepayment().toRepayment()

/**
 * Card repayment details take priority: when they exist, repayment, totalRepayment and
 * balloonPayment are ignored, and no repaymentFrequency is set.
 */
fun CombinedRepayment.toRepayment(): Repayment? {
    // Avoid reaching into the repaymentDetails of cardRepayment all the time
    val repaymentDetails = cardRepayment?.repaymentDetails
    return if (repaymentDetails != null) {
        // Card amounts are copied as they are; a missing due date becomes an empty string rather
        // than null.
        Repayment(
                directDebitDetails = transformDirectDebitDetails(directDebitDetails),
                repaymentDueDate = repaymentDetails.repaymentDueDate ?: "",
                resourceId = resourceId,
                expiryDate = interestOnlyEndDate,
                repaymentType = repaymentDetails.repaymentType
                        ?.lowercase(Locale.ROOT),
                repaymentsMadeAmount = repaymentDetails.repaymentsMade?.amount,
                closingBalanceAmount = repaymentDetails.closingBalance?.amount,
                pendingAmount = repaymentDetails.pendingAmount?.amount,
                minimumPayment = repaymentDetails.minimumPayment?.amount,
                graceAmount = repaymentDetails.graceAmount?.amount,
                interestFreeRepaymentAmount = repaymentDetails.interestFreeRepaymentAmount?.amount,
                overdueAmount = repaymentDetails.overdueAmount?.amount,
                overLimitAmount = repaymentDetails.overlimitAmount?.amount,
                repaymentAmount = repaymentDetails.repaymentAmount?.amount,
                repaymentFeeDetails = fees.takeIf { it.isNotEmpty() }?.map { repaymentFeeDetails ->
                    RepaymentFeeDetails(
                            name = repaymentFeeDetails.name,
                            type = repaymentFeeDetails.type,
                            frequency = transformFrequency(repaymentFeeDetails.recurringPayment?.frequency),
                            feeAmount = repaymentFeeDetails.recurringPayment?.nextPayment?.amount,
                            nextDueDate = repaymentFeeDetails.recurringPayment?.nextPayment?.dueDate
                    )
                }
        )
    } else {
        // Returns null when there are neither card repayment details nor a loan repayment.
        repayment?.let {
            // The next payment amount is rebuilt as a debit ("DR") with a lowercased amountType.
            // Frequency goes through transformFrequency, for example "p1m" is uppercased to "P1M"
            // and becomes "monthly", while "FORTNIGHTLY" becomes "fortnightly".
            Repayment(
                    repaymentDueDate = it.recurringPayment?.nextPayment?.dueDate ?: "",
                    resourceId = resourceId,
                    expiryDate = interestOnlyEndDate,
                    repaymentType = it.type?.lowercase(Locale.ROOT),
                    repaymentAmount = it.recurringPayment?.nextPayment?.amount?.let { amount ->
                        Amount(
                                amount = amount.amount,
                                currency = amount.currency,
                                crDrCode = "DR",
                                amountType = it.amountType?.lowercase(Locale.ROOT)
                        )
                    },
                    repaymentFrequency = transformFrequency(it.recurringPayment?.frequency),
                    directDebitDetails = transformDirectDebitDetails(directDebitDetails),
                    carLoanTotalRepayment = totalRepayment?.amount?.let { amount ->
                        CarLoanTotalRepayment(amount.amount)
                    },
                    carLoanBalloonAmount = balloonPayment?.amount?.let {
                        // Here `it` is the balloon amount, which shadows the outer repayment `it`.
                        CarLoanBalloonAmount(it.amount)
                    },
                    repaymentFeeDetails = fees.takeIf { it.isNotEmpty() }?.map { repaymentFeeDetails ->
                        RepaymentFeeDetails(
                                name = repaymentFeeDetails.name,
                                type = repaymentFeeDetails.type,
                                frequency = transformFrequency(repaymentFeeDetails.recurringPayment?.frequency),
                                feeAmount = repaymentFeeDetails.recurringPayment?.nextPayment?.amount,
                                nextDueDate = repaymentFeeDetails.recurringPayment?.nextPayment?.dueDate
                        )
                    }
            )
        }
    }
}

// Maps ISO-8601 period codes to display frequencies, otherwise lower-cases the input
private fun transformFrequency(frequency: String?) = when (frequency?.uppercase(Locale.ROOT)) {
    "P6M" -> "half-yearly"
    "P3M" -> "quarterly"
    "P1M" -> "monthly"
    "P1Y" -> "yearly"
    else -> frequency?.lowercase(Locale.ROOT)
}

/**
 * An empty list yields null rather than an empty list, so Repayment receives no direct debit
 * details at all.
 */
private fun transformDirectDebitDetails(directDebitDetails: List<DirectDebitDetail>): List<DirectDebitDetail>? {
    // Each copy keeps only the fields named here, clears paymentAdviceId and lowercases
    // directDebitType, so a type of "MANUAL" becomes "manual".
    return directDebitDetails.takeIf { it.isNotEmpty() }?.map { directDebitDetail ->
        DirectDebitDetail(
                paymentAdviceId = null,
                accountBsb = directDebitDetail.accountBsb,
                accountNumber = directDebitDetail.accountNumber,
                accountName = directDebitDetail.accountName,
                directDebitType = directDebitDetail.directDebitType?.lowercase(Locale.ROOT)
        )
    }
}
