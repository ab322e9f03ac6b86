package app.payto

import com.valrevan.service.api.payto.PayToService

/**
 * The service that reads and changes PayTo payment mandates.
 */
typealias PaymentMandateService = PayToService
