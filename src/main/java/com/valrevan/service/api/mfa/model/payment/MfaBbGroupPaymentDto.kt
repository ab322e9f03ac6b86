/*
 * Derives display values for a group payment from request.data.initiation.transactionInfo: the
 * first creditor's account number and name, the summed amount, and whether exactly one transaction
 * is present. Each accessor recomputes its value on every access.
 */
package com.valrevan.service.api.mfa.model.payment

import com.valrevan.service.api.mfa.model.HistoryContainer
import com.valrevan.service.api.payment.model.BbGroupPaymentRequestPayloadDto
import com.valrevan.service.api.payment.model.BbPaymentRequestResponseDto
import java.math.BigDecimal

class MfaBbGroupPaymentDto : MfaBbPaymentBaseDto<BbGroupPaymentRequestPayloadDto, BbPaymentRequestResponseDto>(), HistoryContainer {

    /**
     * Returns an empty string rather than null when any link is missing or the list is empty.
     */
    val firstCreditorBsbAcctNo: String get() = request?.data?.initiation?.transactionInfo?.firstOrNull()?.creditorAccount?.formattedBsbAccountNumber ?: ""

    val firstCreditorName: String get() = request?.data?.initiation?.transactionInfo?.firstOrNull()?.creditorAccount?.name ?: ""

    val totalAmount: BigDecimal get() {
        var total = BigDecimal.ZERO
        // Entries without an amount are skipped, so amounts 10.00, missing and 5.50 sum to 15.50.
        // A null list gives zero.
        request?.data?.initiation?.transactionInfo?.forEach {
            total = it.instructedAmount?.amount?.let { amount -> total.add(amount) } ?: total
        }
        return total
    }

    fun isPaymentWithOnlyOneCreditor(): Boolean {
        val transactionInfo = request?.data?.initiation?.transactionInfo
        // Counts transaction entries, not distinct creditors, so two entries paying the same
        // creditor give false. A null list also gives false.
        return transactionInfo != null && (transactionInfo.size == 1)
    }
}
