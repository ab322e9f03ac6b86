package payee

/**
 * The payment in progress and its requests, under the name this package's files use.
 */
typealias PaymentModel = app.payee3.PaymentModel
