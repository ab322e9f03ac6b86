package app.transaction.factory

import analytics2.Analytics
import app.category2.CategorySearchPresenter
import app.category2.CategorySearchPresenterImpl
import app.errors2.DefaultErrorHandler
import app.transaction3.TransactionRepositoryImpl
import fu.u_2

/**
 * The category search screen's module: each call builds a new presenter over the transaction
 * repository, the UI scheduler, analytics and the error handler.
 */
class SearchCategoryModule {

    fun create(
        transactionRepository: TransactionRepositoryImpl,
        uiScheduler: u_2,
        analytics: Analytics,
        errorHandler: DefaultErrorHandler
    ): CategorySearchPresenter =
        CategorySearchPresenterImpl(transactionRepository, uiScheduler, analytics, errorHandler)
}
