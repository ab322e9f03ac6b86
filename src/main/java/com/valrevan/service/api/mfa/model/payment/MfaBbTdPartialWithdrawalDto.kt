package com.valrevan.service.api.mfa.model.payment

import com.valrevan.service.api.mfa.model.HistoryContainer
import com.valrevan.service.api.payment.model.BbPaymentRequestResponseDto
import com.valrevan.service.api.payment.model.BbTdPartialWithdrawalRequestPayloadDto

/**
 * Class represents MFA object for TD Partial Withdrawal process.
 */
class MfaBbTdPartialWithdrawalDto : MfaBbPaymentBaseDto<BbTdPartialWithdrawalRequestPayloadDto, BbPaymentRequestResponseDto>(),
    HistoryContainer
