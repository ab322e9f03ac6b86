package app.payment.mapper

import au.com.valrevan.repository.payment.model.PaymentRequest
import com.valrevan.service.api.payment.model.PaymentRequestDto

/**
 * The DTO-to-entity mapping of a payment request, under the name PaymentResponseMapper uses: it is
 * [PaymentRequestMapper2]'s.
 */
typealias PaymentRequestTransformer = PaymentRequestMapper2

fun PaymentRequestMapper2.transform(dto: PaymentRequestDto): PaymentRequest = map(dto)
