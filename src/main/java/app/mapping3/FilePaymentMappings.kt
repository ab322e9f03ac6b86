/*
 * Turns a file payment details DTO into a repository summary, taking the ABA type, file name,
 * control total and counts from the initiation. It then builds the creditor and debitor rows: BPAY
 * files merge entries per formatted BSB account and sum them, while other files keep one row per
 * entry. Debit amounts are forced non-positive. Missing initiation parts fall back to empty
 * strings, zero, TRF or empty lists.
 */
package app.mapping3

import au.com.valrevan.mbo.repository.payments.model.ABAType
import au.com.valrevan.mbo.repository.payments.model.FilePaymentTransactionDetails
import au.com.valrevan.mbo.repository.payments.model.MboFilePaymentDetails
import au.com.valrevan.mbo.service.api.payments.model.MboFilePaymentDetailsDto
import au.com.valrevan.mbo.service.api.payments.model.MboFilePaymentMethod
import java.math.BigDecimal

/**
 * The when is exhaustive, so adding a payment method entry stops compilation until it is mapped
 * here.
 */
fun MboFilePaymentMethod.toAbaType(): ABAType = when (this) {
    MboFilePaymentMethod.DIRECT_DEBIT -> ABAType.DD
    MboFilePaymentMethod.CREDIT_TRANSFER -> ABAType.TRF
}

fun MboFilePaymentDetailsDto.toPaymentDetails(): MboFilePaymentDetails {
    // Whatever tw.s_2.B1 returns for the file reference becomes the file name; with no reference
    // the name is an empty string.
    val fileId = this.initiation?.fileReference?.let { tw.s_2.B1(it, ".", null, 2, null) } ?: ""
    val controlSum = this.initiation?.controlSum ?: BigDecimal.ZERO
    // A missing payment method defaults to TRF, which sends the lists below through the credit
    // transfer fields.
    val paymentMethod = this.initiation?.paymentInfo?.paymentMethod?.toAbaType() ?: ABAType.TRF

    val mboCreditors = when {
        paymentMethod == ABAType.DD -> this.initiation?.paymentInfo?.creditor
        else -> this.initiation?.paymentInfo?.cdtTrfTxInf
    }

    val mboDebitors = when {
        paymentMethod == ABAType.DD -> this.initiation?.paymentInfo?.directDebitTxInf
        else -> this.initiation?.paymentInfo?.debtor
    }

    // These hold counts, not sums: numberOfCredits and numberOfDebits, zero when absent, reported
    // as creditorCount and debtorCount for every file type.
    var creditorTotalAmount = this.initiation?.supplementaryData?.numberOfCredits ?: 0
    var debitorTotalAmount = this.initiation?.supplementaryData?.numberOfDebits ?: 0

    var numberOfTransaction: Int
    val creditors: List<FilePaymentTransactionDetails>
    val debitors: List<FilePaymentTransactionDetails>

    // Only BPAY takes numberOfTransactions from the file; other types add the two counts, so 3
    // credits and 2 debits give 5.
    if (this.initiation?.fileType == "BPAY") {
        numberOfTransaction = this.initiation?.numberOfTransactions ?: 0

        // BPAY files are summarised per account
        creditors = mboCreditors?.let {
            // Entries with no account share a null key and become one row with an empty account.
            // The name comes from the group's first entry, so 10 and 5 on one account give one row
            // of 15.
            mboCreditors
                .groupBy { mboCreditor ->
                    mboCreditor.creditorAccount?.formattedBsbAccountNumber
                }
                .map { (bsbAccountNumber, creditors) ->
                    FilePaymentTransactionDetails(
                        accountName = creditors.first().creditorAccount?.name ?: "",
                        accountNumberAndBsb = bsbAccountNumber ?: "",
                        amount = creditors.fold(BigDecimal.ZERO) { total, creditor -> total + (creditor.amount ?: BigDecimal.ZERO) }
                    )
                }
                .sortedBy { filePaymentTransactionDetails -> filePaymentTransactionDetails.amount }
        } ?: listOf()

        // Summing happens before negating, so 10 and 5 on one account give -15, and the ascending
        // sort lists the largest debit first.
        debitors = mboDebitors?.let {
            mboDebitors
                .groupBy { mboDebitor ->
                    mboDebitor.debtorAccount?.formattedBsbAccountNumber
                }
                .map { (bsbAccountNumber, debitors) ->
                    var balance = debitors.fold(BigDecimal.ZERO) { total, debitor -> total + (debitor.amount ?: BigDecimal.ZERO) }
                    // Debits are shown as negative amounts
                    if (balance > BigDecimal.ZERO) balance = balance.negate()

                    FilePaymentTransactionDetails(
                        accountName = debitors.first().debtorAccount?.name ?: "",
                        accountNumberAndBsb = bsbAccountNumber ?: "",
                        amount = balance
                    )
                }
                .sortedBy { filePaymentTransactionDetails -> filePaymentTransactionDetails.amount }
        } ?: listOf()
    } else {
        numberOfTransaction = creditorTotalAmount + debitorTotalAmount

        // Sorting happens before mapping, so a null amount counts as lowest, lands last and is
        // then shown as zero.
        creditors = mboCreditors
            ?.sortedByDescending { mboCreditor -> mboCreditor.amount }
            ?.map { mboCreditor ->
                FilePaymentTransactionDetails(
                    accountName = mboCreditor.creditorAccount?.name ?: "",
                    accountNumberAndBsb = mboCreditor.creditorAccount?.formattedBsbAccountNumber ?: "",
                    amount = mboCreditor.amount ?: BigDecimal.ZERO
                )
            } ?: listOf()

        debitors = mboDebitors
            ?.map { mboDebitor ->
                // Debits are shown as negative amounts
                val amount = mboDebitor.amount?.let {
                    // Zero and negative amounts pass unchanged, while 40 becomes -40, which the
                    // ascending sort below lists ahead of -5.
                    if (it > BigDecimal.ZERO) it.negate() else it
                } ?: BigDecimal.ZERO

                FilePaymentTransactionDetails(
                    accountName = mboDebitor.debtorAccount?.name ?: "",
                    accountNumberAndBsb = mboDebitor.debtorAccount?.formattedBsbAccountNumber ?: "",
                    amount = amount
                )
            }
            ?.sortedBy { filePaymentTransactionDetails -> filePaymentTransactionDetails.amount } ?: listOf()
    }

    return MboFilePaymentDetails(
        fileName = fileId,
        total = controlSum,
        debtorCount = debitorTotalAmount,
        creditorCount = creditorTotalAmount,
        numberOfTransactions = numberOfTransaction,
        type = paymentMethod,
        debtors = debitors,
        creditors = creditors,
        pageToken = this.pageToken
    )
}
