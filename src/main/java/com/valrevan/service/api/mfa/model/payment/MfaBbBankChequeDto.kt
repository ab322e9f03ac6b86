/*
 * Reads a bank cheque payment request through its initiation block, pulling delivery, processing
 * date and per-creditor transaction entries. getTotalAmount sums instructed amounts over those
 * entries, and isSingleCreditor checks for exactly one entry.
 */
package com.valrevan.service.api.mfa.model.payment

import com.valrevan.service.api.mfa.model.HistoryContainer
import com.valrevan.service.api.payment.model.BbBankChequeInitiation
import com.valrevan.service.api.payment.model.BbBankChequeRequestPayloadDto
import com.valrevan.service.api.payment.model.BbBankChequeSupplementaryData
import com.valrevan.service.api.payment.model.BbPaymentRequestResponseDto
import com.valrevan.service.api.payment.model.BbTransactionInfo
import com.valrevan.service.api.payment.model.Delivery

import java.math.BigDecimal

class MfaBbBankChequeDto : MfaBbPaymentBaseDto<BbBankChequeRequestPayloadDto, BbPaymentRequestResponseDto>(),
    HistoryContainer {

    private fun getInitiation(): BbBankChequeInitiation? {
        return request?.data?.initiation
    }

    fun getDelivery(): Delivery? {
        return getInitiation()?.supplementaryData?.delivery
    }

    fun getProcessingDate(): String? {
        return getInitiation()?.supplementaryData?.processingDate
    }

    /**
     * Missing amounts add zero and a missing list gives zero; for entries of 10.50 and null the
     * total is 10.50.
     */
    fun getTotalAmount(): BigDecimal {
       return getTransactionInfo()
           ?.fold(BigDecimal.ZERO) { acc, info ->
               acc.plus(info.instructedAmount?.amount ?: BigDecimal.ZERO)
           }
           ?: BigDecimal.ZERO
    }

    fun getTransactionInfo(): List<BbTransactionInfo>? {
        return getInitiation()?.transactionInfo
    }

    /**
     * A null list yields false, since null never equals 1.
     */
    fun isSingleCreditor(): Boolean {
        return getTransactionInfo()?.size == 1
    }
}
