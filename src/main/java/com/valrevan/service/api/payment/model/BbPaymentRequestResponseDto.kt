package com.valrevan.service.api.payment.model

import java.io.Serializable

/**
 * Data under "data" of a business-banking payment request response (see BbPaymentRequestDataDto
 * and the MfaBb*Dto response payloads). The app reads none of its members yet, so it declares none.
 */
class BbPaymentRequestResponseDto : Serializable
