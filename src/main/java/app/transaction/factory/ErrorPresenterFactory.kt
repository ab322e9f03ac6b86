/*
 * Stateless factory whose create builds a PaymentReferencePresenter from its four arguments and
 * exposes it only as a TextInputPresenter.
 */
package app.transaction.factory

import analytics2.Analytics
import app.category2.PaymentReferencePresenter
import app.errors2.DefaultErrorHandler
import app.payee3.PaymentManager
import app.category2.TextInputPresenter
import fu.u_2

class ErrorPresenterFactory {

    fun create(
        paymentManager: PaymentManager,
        scheduler: u_2,
        analytics: Analytics,
        defaultErrorHandler: DefaultErrorHandler
    ): TextInputPresenter {
        return PaymentReferencePresenter(paymentManager, scheduler, analytics, defaultErrorHandler)
    }
}
