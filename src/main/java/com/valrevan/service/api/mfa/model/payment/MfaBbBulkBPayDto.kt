/*
 * Reads display values from a bulk BPAY request held by the payment base: a privacy flag, creditor
 * and debtor labels, consent, file reference and control sum. Each value is recomputed on every
 * read through safe calls, so a missing request gives false, an empty name or null rather than
 * failing.
 */
package com.valrevan.service.api.mfa.model.payment

import com.valrevan.service.api.mfa.model.HistoryContainer
import com.valrevan.service.api.payment.model.BbBulkBPayRequestDto
import com.valrevan.service.api.payment.model.BbKnownBulkBPayPaymentMethod
import com.valrevan.service.api.payment.model.BbPaymentRequestResponseDto

import java.math.BigDecimal

class MfaBbBulkBPayDto :
    MfaBbPaymentBaseDto<BbBulkBPayRequestDto, BbPaymentRequestResponseDto>(),
    HistoryContainer {

    val isPrivate: Boolean
        get() = request?.initiation?.supplementaryData?.isPrivate ?: false

    val creditorNameAndDetails: Pair<String, String?>
        get() {
            // Private requests hide the creditor even when creditor data is present.
            if (isPrivate) return "Private" to null

            // Direct debit reads the creditor list and credit transfer the transaction list. Any
            // other method, a null method or a null list gives an empty name.
            val cdtTrfTxInf = when (request?.initiation?.paymentInfo?.paymentMethod) {
                BbKnownBulkBPayPaymentMethod.DIRECT_DEBIT -> request?.initiation?.paymentInfo?.creditor
                BbKnownBulkBPayPaymentMethod.CREDIT_TRANSFER -> request?.initiation?.paymentInfo?.cdtTrfTxInf
                else -> null
            } ?: return "" to null

            // More than one entry gives a fixed label with no details. An empty list falls through
            // to an empty name and null details.
            val cdtTrfTx = if (cdtTrfTxInf.size > 1) {
                return "Multiple Billers" to null
            } else {
                cdtTrfTxInf.firstOrNull()
            }

            return cdtTrfTx?.creditorAccount?.name.orEmpty() to cdtTrfTx?.creditorAccount?.formattedBsbAccountNumber
        }

    val debtorNameAndDetails: Pair<String, String?>
        get() {
            // Mirrors the creditor lookup with the lists swapped: direct debit reads the
            // transaction list and credit transfer the debtor list.
            val dbtrInf = when (request?.initiation?.paymentInfo?.paymentMethod) {
                BbKnownBulkBPayPaymentMethod.DIRECT_DEBIT -> request?.initiation?.paymentInfo?.directDebitTxInf
                BbKnownBulkBPayPaymentMethod.CREDIT_TRANSFER -> request?.initiation?.paymentInfo?.debtor
                else -> null
            } ?: return "" to null

            val dbtr = if (dbtrInf.size > 1) {
                return "Multiple Accounts" to null
            } else {
                dbtrInf.firstOrNull()
            }

            return dbtr?.debtorAccount?.name.orEmpty() to dbtr?.debtorAccount?.formattedBsbAccountNumber
        }



    val consentId: String?
        get() = request?.consentId

    val fileName: String?
        get() = request?.initiation?.fileReference

    fun requestedAmount(): BigDecimal? {
        return this.request?.initiation?.controlSum
    }
}
