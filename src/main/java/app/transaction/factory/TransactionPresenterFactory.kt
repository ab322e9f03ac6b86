/*
 * Picks the category presenter from the isPaymentFlow flag fixed at construction. The nullable
 * category and subcategory are passed to either presenter, and the result is returned as a
 * BaseCategoryPresenter.
 */
package app.transaction.factory

import analytics2.Analytics
import app.category2.BaseCategoryPresenter
import app.category2.EditTransactionCategoryPresenter
import app.category2.PaymentCategoryPresenter
import app.core.FeatureFlags
import app.payee3.PaymentModel
import app.transaction3.TransactionRepositoryImpl
import fu.u_2

class TransactionPresenterFactory(
    private val id: String?,
    private val category: String?,
    private val subCategory: String?,
    private val isPaymentFlow: Boolean
) {

    fun create(
        transactionRepository: TransactionRepositoryImpl,
        featureFlags: FeatureFlags,
        paymentManager: PaymentModel,
        scheduler: u_2,
        analytics: Analytics
    ): BaseCategoryPresenter {
        // The payment branch ignores id and transactionRepository. The edit branch ignores
        // paymentManager and receives the id, which may be null.
        return if (isPaymentFlow) {
            PaymentCategoryPresenter(
                paymentManager, featureFlags, scheduler, analytics, category, subCategory
            )
        } else {
            EditTransactionCategoryPresenter(
                transactionRepository, featureFlags, scheduler, analytics, id, category, subCategory
            )
        }
    }
}
