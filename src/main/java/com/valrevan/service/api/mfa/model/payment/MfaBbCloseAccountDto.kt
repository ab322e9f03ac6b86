/*
 * Binds the shared MFA payment base to a close-account request payload and a payment-request
 * response, as a history container.
 */
package com.valrevan.service.api.mfa.model.payment

import com.valrevan.service.api.mfa.model.HistoryContainer
import com.valrevan.service.api.payment.model.BbCloseAccountRequestPayloadDto
import com.valrevan.service.api.payment.model.BbPaymentRequestResponseDto

class MfaBbCloseAccountDto :
    MfaBbPaymentBaseDto<BbCloseAccountRequestPayloadDto, BbPaymentRequestResponseDto>(),
    HistoryContainer
