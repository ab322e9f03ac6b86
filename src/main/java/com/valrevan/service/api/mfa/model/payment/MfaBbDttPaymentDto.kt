/*
 * Exposes display values from a DTT payment request held by the payment base. Every value is read
 * through the nested initiation on each access.
 */
package com.valrevan.service.api.mfa.model.payment

import com.valrevan.service.api.mfa.model.HistoryContainer
import com.valrevan.service.api.payment.model.BbDttPaymentInitiation
import com.valrevan.service.api.payment.model.BbDttPaymentRequestPayloadDto
import com.valrevan.service.api.payment.model.BbPaymentRequestResponseDto

import java.math.BigDecimal

class MfaBbDttPaymentDto :
    MfaBbPaymentBaseDto<BbDttPaymentRequestPayloadDto, BbPaymentRequestResponseDto>(),
    HistoryContainer {

    private val initiation: BbDttPaymentInitiation?
        get() = this.request?.data?.initiation

    val paymentAmountAndCreditorName: Pair<BigDecimal?, String?>?
        get() {
            // Only the first transaction is read. With none, or no initiation, the whole pair is
            // null, while either half may still be null on its own.
            val transactionInfo = initiation?.transactionInfo?.firstOrNull() ?: return null

            return transactionInfo.instructedAmount?.amount to transactionInfo.creditorAccount?.name
        }

    val processingDate: String?
        get() = initiation?.supplementaryData?.processingDate
}
