/*
 * Chooses the notes presenter from the isPaymentFlow flag fixed at construction. create receives
 * every dependency that either presenter might need and returns the chosen one as a
 * DescriptionInputPresenter.
 */
package app.transaction.factory

import analytics2.Analytics
import app.category2.DescriptionInputPresenter
import app.category2.PaymentNotesPresenter
import app.category2.TransactionNotesPresenter
import app.core.FeatureFlags
import app.errors2.DefaultErrorHandler
import app.payee3.PaymentModel
import app.transaction3.TransactionRepositoryImpl
import fu.u_2

class PaymentPresenterFactory(
    private val id: String?,
    private val isPaymentFlow: Boolean
) {

    fun create(
        transactionRepository: TransactionRepositoryImpl,
        paymentManager: PaymentModel,
        scheduler: u_2,
        analytics: Analytics,
        defaultErrorHandler: DefaultErrorHandler,
        featureFlags: FeatureFlags
    ): DescriptionInputPresenter {
        // In the payment branch, id, transactionRepository and featureFlags go unused. Otherwise
        // paymentManager is ignored, and the nullable id is passed on.
        return if (isPaymentFlow) {
            PaymentNotesPresenter(paymentManager, scheduler, analytics, defaultErrorHandler)
        } else {
            TransactionNotesPresenter(
                transactionRepository, scheduler, analytics, defaultErrorHandler, id, featureFlags
            )
        }
    }
}
