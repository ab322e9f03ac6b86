/*
 * Converts a wrapped list of API repayment DTOs into a RepaymentList of repository Repayment
 * objects. toRepayments first drops unusable entries, then maps each survivor field by field,
 * delegating nested amounts, direct debits, fees, balloon and total-repayment values to the
 * private helpers below. Entry order is kept from input to output. Every optional nested DTO that
 * is null stays null in the result instead of being defaulted.
 */
package app.mapping

import au.com.valrevan.repository.accounts.model.Amount
import au.com.valrevan.repository.accounts.model.CarLoanBalloonAmount
import au.com.valrevan.repository.accounts.model.CarLoanTotalRepayment
import au.com.valrevan.repository.accounts.model.DirectDebitDetail
import au.com.valrevan.repository.accounts.model.Repayment
import au.com.valrevan.repository.accounts.model.RepaymentFeeDetails
import com.valrevan.service.api.account.model.AmountDto
import com.valrevan.service.api.account.model.BalloonAmountDto
import com.valrevan.service.api.account.model.DirectDebitDetailDto
import com.valrevan.service.api.account.model.FeeDetailsDto
import com.valrevan.service.api.account.model.RepaymentsDto
import com.valrevan.service.api.account.model.RepaymentsDtoListWrapper
import com.valrevan.service.api.account.model.TotalRepaymentDto

class RepaymentsMapper {

    /**
     * Result is built in three stages: filter into a new list, map each entry to Repayment, then
     * wrap the list.
     */
    fun toRepayments(dto: RepaymentsDtoListWrapper): RepaymentList =
        ArrayList<RepaymentsDto>().also { list ->
            dto.repayments.filter {
                // Keeps an entry only if it has a non-blank resourceId and a non-blank
                // repaymentDueDate.
                when {
                    it.resourceId.isNullOrBlank() -> false
                    // When repaymentDetails itself is null the safe call yields null, which counts
                    // as blank, so the entry is dropped.
                    it.repaymentDetails?.repaymentDueDate.isNullOrBlank() -> false
                    else -> true
                }
            }.forEach {
                // Example: three entries where one has a blank resourceId and one lacks
                // repaymentDetails leave exactly one Repayment.
                list.add(it)
            }
        }.map {
            // Inside with, unqualified names such as resourceId, totalRepayment and feeDetails
            // refer to the current RepaymentsDto.
            with(it) {
                // The two non-null assertions below cannot throw, because the filter above already
                // rejected null or blank resourceId and due date.
                Repayment(
                    resourceId = resourceId!!,
                    changeStateId = changeStateId,
                    expiryDate = repaymentDetails?.repaymentExpiryDate,
                    repaymentType = repaymentDetails?.repaymentType,
                    repaymentFrequency = repaymentDetails?.repaymentFrequency,
                    repaymentDueDate = repaymentDetails?.repaymentDueDate!!,
                    closingBalanceAmount = repaymentDetails?.closingBalanceAmount?.let { toAmount(it) },
                    repaymentAmount = repaymentDetails?.repaymentAmount?.let { toAmount(it) },
                    minimumPayment = repaymentDetails?.minimumPayment?.let { toAmount(it) },
                    interestFreeRepaymentAmount =
                    repaymentDetails?.interestFreeRepaymentAmount?.let { toAmount(it) },
                    graceAmount = repaymentDetails?.graceAmount?.let { toAmount(it) },
                    repaymentsMadeAmount =
                    repaymentDetails?.repaymentsMadeAmount?.let { toAmount(it) },
                    pendingAmount = repaymentDetails?.pendingAmount?.let { toAmount(it) },
                    overdueAmount = repaymentDetails?.overDueAmount?.let { toAmount(it) },
                    overLimitAmount = repaymentDetails?.overLimitAmount?.let { toAmount(it) },
                    directDebitDetails = repaymentDetails?.directDebitDetails?.map {
                        // A null directDebitDetails list stays null; a present list is converted
                        // element by element in order.
                        toDirectDebitDetail(it)
                    },
                    carLoanTotalRepayment = totalRepayment?.let { toTotalRepayment(it) },
                    carLoanBalloonAmount = balloonAmount?.let { toBalloonAmount(it) },
                    repaymentFeeDetails = feeDetails?.map {
                        toRepaymentFeeDetails(it)
                    }
                )
            }
        }.let {
            // An input whose entries are all filtered out still produces a RepaymentList, holding
            // an empty list.
            RepaymentList(repayments = it)
        }

    /**
     * Shared by every amount field and by fee details, so a change here affects all of them.
     */
    private fun toAmount(amountDto: AmountDto) = amountDto.run {
        Amount(amount = amount, currency = currency, crDrCode = crDrCode, amountType = amountType)
    }

    /**
     * Balloon and total repayment copy only the amount field.
     */
    private fun toBalloonAmount(balloonAmountDto: BalloonAmountDto) = balloonAmountDto.run {
        CarLoanBalloonAmount(amount = amount)
    }

    private fun toTotalRepayment(totalRepaymentDto: TotalRepaymentDto) = totalRepaymentDto.run {
        CarLoanTotalRepayment(amount = amount)
    }

    /**
     * Copies the bank account and advice fields one to one.
     */
    private fun toDirectDebitDetail(directDebitDetailDto: DirectDebitDetailDto) =
        directDebitDetailDto.run {
            DirectDebitDetail(
                paymentAdviceId = paymentAdviceId, accountBsb = accountBsb,
                accountNumber = accountNumber, accountName = accountName,
                directDebitType = directDebitType
            )
        }

    /**
     * A fee with no feeAmount keeps null rather than a zero amount.
     */
    private fun toRepaymentFeeDetails(feeDetailsDto: FeeDetailsDto) = feeDetailsDto.run {
        RepaymentFeeDetails(
            name = name, type = type, frequency = frequency, nextDueDate = nextDueDate,
            feeAmount = feeAmount?.let { toAmount(it) }
        )
    }
}
