package com.valrevan.service.api.mfa.model.payment

import com.valrevan.service.api.mfa.model.MfaActivityDetailsWithResponseDtoExtended
import com.valrevan.service.api.payment.model.PaymentRequestDto
import com.valrevan.service.api.payment.model.PaymentResponseWrapperDto

/**
 * MFA activity details of a personal payment: the payment request as sent, and the payment
 * response once the activity is confirmed.
 */
class MfaPaymentActivityDetailsDto :
    MfaActivityDetailsWithResponseDtoExtended<PaymentRequestDto, PaymentResponseWrapperDto>()
