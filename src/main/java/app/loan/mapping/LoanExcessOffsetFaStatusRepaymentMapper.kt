/*
 * Converts a loan account DTO from the home-loan service API into the repository's
 * LoanExcessOffsetFaStatusRepayment model. The public extension builds the whole result in one
 * expression. It hands the position to HomeLoanExcessOffsetFundsMapper and FA details to
 * QuabeZaMapper, and passes each nested repayment DTO to a private helper that maps just that
 * type. The helpers chain downward: repayment goes through toPlainRepayment, toRecurringPayment
 * and toNextPayment, and card repayment goes through toCardRepaymentDetails, toCardAmount and
 * toAmount. Absent optional parts become null or empty lists, and only a missing or blank
 * resourceId is thrown as an error.
 */
package app.loan.mapping

import app.errors8.MessageException
import app.quabeza.mapping.QuabeZaMapper
import app.homeloan.mapping.HomeLoanExcessOffsetFundsMapper
import app.util3.getOrLogError
import au.com.valrevan.repository.accounts.model.Amount
import au.com.valrevan.repository.accounts.model.DirectDebitDetail
import au.com.valrevan.repository.quabeza.model.FaDetailByFacility
import au.com.valrevan.repository.quabeza.model.FaStatus
import au.com.valrevan.repository.homeloan.model.HomeLoanExcessOffsetFunds.Balance
import au.com.valrevan.repository.homeloan.model.HomeLoanExcessOffsetFunds.ExcessOffsetBannerStatus
import au.com.valrevan.repository.homeloan.model.HomeLoanExcessOffsetFunds.OffsetAccount
import au.com.valrevan.repository.homeloan.model.HomeLoanExcessOffsetFunds.OffsetBalanceDetails
import au.com.valrevan.repository.homeloan.model.HomeLoanExcessOffsetFunds.OffsetPosition
import au.com.valrevan.repository.homeloan.model.HomeLoanExcessOffsetFunds.OtherBorrowerOffsetAccount
import au.com.valrevan.repository.homeloan.model.HomeLoanExcessOffsetFunds.OtherBorrowerPosition
import au.com.valrevan.repository.loan.model.CombinedLoan
import au.com.valrevan.repository.loan.model.LoanExcessOffsetFaStatusRepayment
import au.com.valrevan.repository.omnichannel.account.PriveTro
import com.valrevan.service.api.account.model.DirectDebitDetailsInfoV2
import com.valrevan.service.api.account.model.DirectDebitType
import com.valrevan.service.api.homeloan.model.LoanExcessOffsetFundFaStatusRepaymentDto
import java.util.Locale
import org.threeten.bp.Instant
import org.threeten.bp.format.DateTimeFormatter

/**
 * Builds a new mapper and formatter on every call. The offset list is read twice and split by
 * typename: entries with "Account" become OffsetAccount, entries with "OtherBorrowerOffsetAccount"
 * become OtherBorrowerOffsetAccount, and any other typename is dropped. Inside this extension, the
 * call toRepayment(it) resolves to the private one-argument toRepayment(RepaymentDto), not to this
 * function.
 */
fun LoanExcessOffsetFundFaStatusRepaymentDto.LoanAccountDto.toRepayment(): LoanExcessOffsetFaStatusRepayment {
    val loanExcessOffsetFundsMapper = HomeLoanExcessOffsetFundsMapper()
    // Expects millisecond precision and an ISO offset, which XXX accepts as either Z or a form
    // like +10:00. Text without the milliseconds part does not match this pattern.
    val dateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.ENGLISH)

    // Constructor arguments are evaluated in order, so a null, empty or whitespace-only resourceId
    // throws MessageException before any other field is mapped.
    return LoanExcessOffsetFaStatusRepayment(
        resourceId = resourceId?.takeIf { it.isNotBlank() } ?: throw MessageException("Missing resourceId"),
        facility = facility?.let { facilityDto ->
            PriveTro.Facility(
                resourceId = facilityDto.resourceId,
                quabeZaCases = facilityDto.quabeZaCases?.map {
                    // A null status is passed to FaStatus.fromValue as an empty string, so the
                    // result for it is whatever fromValue returns for that input.
                    FaDetailByFacility.QuabeZaCase(
                        status = FaStatus.fromValue(it.status ?: ""),
                        endDate = it.endDate,
                        faDetails = it.faDetails?.let { QuabeZaMapper.toFaDetail(it) },
                    )
                }
            )
        },
        position = loanExcessOffsetFundsMapper.mapPosition(position),
        loan = CombinedLoan(
            offsetBalanceDetails = loan?.offsetBalanceDetails?.let {
                // When offsetBalanceDetails exists, both balances are always wrapped in a Balance,
                // even if the inner amount is null.
                OffsetBalanceDetails(
                    excessOffsetBannerStatus = it.excessOffsetBannerStatus?.let {
                        // valueOf matches constant names exactly and throws on an unknown or
                        // differently cased name. The runCatching keeps such a value from aborting
                        // the whole mapping.
                        runCatching {
                            ExcessOffsetBannerStatus.valueOf(it)
                        }.getOrLogError()
                    },
                    excessOffsetFunds = Balance(it.excessOffsetFunds?.amount),
                    totalOffsetBalance = Balance(it.totalOffsetBalance?.amount),
                )
            },
            offsetAccounts = (loan?.offset ?: emptyList())
                .filter { it.typename == "Account" }
                .map { offsetAccountDto ->
                    OffsetAccount(
                        resourceId = offsetAccountDto.resourceId,
                        position = OffsetPosition(
                            availableBalance = Balance(offsetAccountDto.position?.availableBalance?.amount),
                            lastUpdated = offsetAccountDto.position?.lastUpdated?.let {
                                // A timestamp that does not fit dateFormatter makes parse throw.
                                // That failure is caught here, so only this lastUpdated is
                                // affected.
                                runCatching {
                                    dateFormatter.parse(it, Instant.FROM)
                                }.getOrLogError()
                            }
                        ),
                    )
                },
            otherBorrowerOffsetAccounts = (loan?.offset ?: emptyList())
                .filter { it.typename == "OtherBorrowerOffsetAccount" }
                .map { otherOffsetAccountDto ->
                    OtherBorrowerOffsetAccount(
                        resourceId = otherOffsetAccountDto.resourceId,
                        position = OtherBorrowerPosition(
                            availableBalance = Balance(otherOffsetAccountDto.position?.availableBalance?.amount),
                        ),
                    )
                },
            repayment = loan?.repayment?.let { toRepayment(it) },
            directDebitDetails = loan?.repayment?.directDebitDetails?.map { toDirectDebitDetail(it) }
                ?: listOf(),
            cardRepayment = loan?.repayment?.cardRepayment?.let { toCardRepayment(it) },
            fees = loan?.repayment?.fees?.map { toFee(it) } ?: listOf(),
            totalRepayment = loan?.repayment?.totalRepayment?.let { toNextPayment(it) },
            balloonPayment = loan?.repayment?.balloonPayment?.let { toNextPayment(it) },
            interestOnlyEndDate = loan?.interestOnlyEndDate
        )
    )
}

/**
 * Amount and currency come from the nested amount object and are both null when it is missing.
 * crDrCode and amountType come from the outer DTO.
 */
private fun toAmount(amountDetailsDto: LoanExcessOffsetFundFaStatusRepaymentDto.CombinedLoanDto.CardAmountDto): Amount {
    return Amount(
        amount = amountDetailsDto.amount?.amount,
        currency = amountDetailsDto.amount?.currency,
        crDrCode = amountDetailsDto.crDrCode,
        amountType = amountDetailsDto.amountType,
    )
}

/**
 * crDrCode and amountType are copied twice, once inside the nested Amount built by toAmount and
 * once on the CardAmount itself.
 */
private fun toCardAmount(cardAmountDto: LoanExcessOffsetFundFaStatusRepaymentDto.CombinedLoanDto.CardAmountDto): CombinedLoan.CardAmount {
    return CombinedLoan.CardAmount(
        amount = toAmount(cardAmountDto),
        crDrCode = cardAmountDto.crDrCode,
        amountType = cardAmountDto.amountType,
    )
}

/**
 * A card repayment DTO without repaymentDetails still yields a CardRepayment object, with null
 * details.
 */
private fun toCardRepayment(cardRepaymentDto: LoanExcessOffsetFundFaStatusRepaymentDto.CombinedLoanDto.CardRepaymentDto): CombinedLoan.CardRepayment {
    return CombinedLoan.CardRepayment(
        repaymentDetails = cardRepaymentDto.repaymentDetails?.let { toCardRepaymentDetails(it) },
    )
}

/**
 * Each amount is optional on its own, so a null closingBalance, for example, does not affect
 * repaymentAmount.
 */
private fun toCardRepaymentDetails(detailsDto: LoanExcessOffsetFundFaStatusRepaymentDto.CombinedLoanDto.CardRepaymentDetailsDto): CombinedLoan.CardRepaymentDetails {
    return CombinedLoan.CardRepaymentDetails(
        repaymentType = detailsDto.repaymentType,
        repaymentDueDate = detailsDto.repaymentDueDate,
        closingBalance = detailsDto.closingBalance?.let { toCardAmount(it) },
        repaymentAmount = detailsDto.repaymentAmount?.let { toCardAmount(it) },
        repaymentsMade = detailsDto.repaymentsMade?.let { toCardAmount(it) },
        overdueAmount = detailsDto.overdueAmount?.let { toCardAmount(it) },
        overlimitAmount = detailsDto.overlimitAmount?.let { toCardAmount(it) },
        pendingAmount = detailsDto.pendingAmount?.let { toCardAmount(it) },
        minimumPayment = detailsDto.minimumPayment?.let { toCardAmount(it) },
        graceAmount = detailsDto.graceAmount?.let { toCardAmount(it) },
        interestFreeRepaymentAmount = detailsDto.interestFreeRepaymentAmount?.let { toCardAmount(it) },
    )
}

/**
 * The raw directDebitType string is kept as it is. The typed field is null when that string is
 * null, and DirectDebitType.DEFAULT when DirectDebitType.from does not recognise it.
 */
private fun toDirectDebitDetail(directDebitDto: DirectDebitDetailsInfoV2): DirectDebitDetail {

    return DirectDebitDetail(
        accountBsb = directDebitDto.accountBSB,
        accountNumber = directDebitDto.accountNumber,
        accountName = directDebitDto.accountName,
        directDebitType = directDebitDto.directDebitType,
        type = directDebitDto.directDebitType?.let { DirectDebitType.from(it) ?: DirectDebitType.DEFAULT },
        lastUpdated = directDebitDto.lastUpdated,
    )
}

/**
 * Fees are read from the same RepaymentDetailDto type that toPlainRepayment uses, but only fees
 * carry name.
 */
private fun toFee(feeDto: LoanExcessOffsetFundFaStatusRepaymentDto.CombinedLoanDto.RepaymentDetailDto): CombinedLoan.Fee {
    return CombinedLoan.Fee(
        name = feeDto.name,
        type = feeDto.type,
        amountType = feeDto.amountType,
        recurringPayment = feeDto.recurringPayment?.let { toRecurringPayment(it) },
    )
}

/**
 * Shared by totalRepayment, balloonPayment and recurring payments. Only amount and currency are
 * passed to Amount; crDrCode and amountType are not set here.
 */
private fun toNextPayment(nextPaymentDto: LoanExcessOffsetFundFaStatusRepaymentDto.CombinedLoanDto.NextPaymentDto): CombinedLoan.NextPayment {
    return CombinedLoan.NextPayment(
        dueDate = nextPaymentDto.dueDate,
        amount = Amount(
            amount = nextPaymentDto.amount?.amount,
            currency = nextPaymentDto.amount?.currency,
        ),
    )
}

private fun toRecurringPayment(
    recurringPaymentDto: LoanExcessOffsetFundFaStatusRepaymentDto.CombinedLoanDto.RecurringPaymentDto,
): CombinedLoan.RecurringPayment {
    // nextPayment is null when the DTO has none, while frequency is copied regardless.
    return CombinedLoan.RecurringPayment(
        frequency = recurringPaymentDto.frequency,
        nextPayment = recurringPaymentDto.nextPayment?.let { toNextPayment(it) },
    )
}

/**
 * Returns null when repaymentDetails is absent, so CombinedLoan.repayment is null even though a
 * repayment DTO exists. In that case directDebitDetails, fees and the other repayment fields are
 * still mapped by the caller.
 */
private fun toRepayment(repaymentDto: LoanExcessOffsetFundFaStatusRepaymentDto.CombinedLoanDto.RepaymentDto): CombinedLoan.Repayment? {
    return repaymentDto.repaymentDetails?.let { toPlainRepayment(it) }
}

/**
 * Copies type, amountType and the recurring payment; the DTO's name field is not carried over.
 */
private fun toPlainRepayment(repaymentDetailDto: LoanExcessOffsetFundFaStatusRepaymentDto.CombinedLoanDto.RepaymentDetailDto): CombinedLoan.Repayment {
    return CombinedLoan.Repayment(
        type = repaymentDetailDto.type,
        amountType = repaymentDetailDto.amountType,
        recurringPayment = repaymentDetailDto.recurringPayment?.let { toRecurringPayment(it) },
    )
}
