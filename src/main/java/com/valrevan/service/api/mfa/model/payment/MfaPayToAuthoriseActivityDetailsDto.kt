package com.valrevan.service.api.mfa.model.payment

import com.valrevan.service.api.mfa.model.MfaActivityDetailsDto
import com.valrevan.service.api.payto.model.PaymentMandateDto

/**
 * MFA activity details of a PayTo agreement authorisation; the request is the mandate being
 * authorised.
 */
class MfaPayToAuthoriseActivityDetailsDto : MfaActivityDetailsDto<PaymentMandateDto>()
