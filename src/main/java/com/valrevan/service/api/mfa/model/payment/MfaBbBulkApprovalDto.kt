/*
 * Binds the shared MFA payment base to a bulk-approval request payload and a payment-request
 * response, as a history container.
 */
package com.valrevan.service.api.mfa.model.payment

import com.valrevan.service.api.mfa.model.HistoryContainer
import com.valrevan.service.api.payment.model.BbBulkApprovalRequestPayloadDto
import com.valrevan.service.api.payment.model.BbPaymentRequestResponseDto

class MfaBbBulkApprovalDto :
    MfaBbPaymentBaseDto<BbBulkApprovalRequestPayloadDto, BbPaymentRequestResponseDto>(),
    HistoryContainer
