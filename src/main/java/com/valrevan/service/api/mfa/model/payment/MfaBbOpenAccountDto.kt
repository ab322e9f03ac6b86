package com.valrevan.service.api.mfa.model.payment

import com.valrevan.service.api.mfa.model.HistoryContainer
import com.valrevan.service.api.payment.model.BbOpenAccountRequestPayloadDto
import com.valrevan.service.api.payment.model.BbPaymentRequestResponseDto

/**
 * Class represents MFA object for Open Account process.
 */
class MfaBbOpenAccountDto : MfaBbPaymentBaseDto<BbOpenAccountRequestPayloadDto, BbPaymentRequestResponseDto>(),
    HistoryContainer
