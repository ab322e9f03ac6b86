package com.valrevan.service.api.mfa.model.payment

import com.valrevan.service.api.mfa.model.HistoryContainer
import com.valrevan.service.api.payment.model.BbPaymentRequestDataDto
import com.valrevan.service.api.payment.model.BbPaymentRequestResponseDto

/**
 * MFA activity details of a business-banking single payment.
 */
class MfaBbSinglePaymentDto :
    MfaBbPaymentBaseDto<BbPaymentRequestDataDto, BbPaymentRequestResponseDto>(),
    HistoryContainer
