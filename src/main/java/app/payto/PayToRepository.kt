package app.payto

/**
 * The PayTo repository that the application module makes (payToRepository), under the name the
 * app component's payToRepository accessor uses.
 */
typealias PayToRepository = PaymentMandateRepository
