/*
 * Keeps the category and subcategory given at construction, either of which may be null. On create
 * it combines them with the passed repository, analytics and two u_2 values into a
 * CategorySelectionPresenter, returned as a CategoryPresenter.
 */
package app.transaction.factory

import analytics2.Analytics
import app.category2.CategoryPresenter
import app.category2.CategorySelectionPresenter
import app.transaction3.TransactionRepositoryImpl
import fu.u_2

class CategoryPresenterFactory(
    private val category: String?,
    private val subCategory: String?
) {

    fun create(
        transactionRepository: TransactionRepositoryImpl,
        scheduler: u_2,
        analytics: Analytics,
        ioScheduler: u_2
    ): CategoryPresenter {

        // scheduler and ioScheduler share the type u_2, so swapping them here would still compile.
        return CategorySelectionPresenter(
            transactionRepository, scheduler, analytics, ioScheduler, category, subCategory
        )
    }
}
