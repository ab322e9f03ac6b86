/*
 * Builds the budget list presenter, carrying a header height fixed at construction into it
 * alongside the per-call dependencies.
 */
package app.budget.di

import analytics2.Analytics
import app.budget.presenter.BudgetListPresenter
import app.budget.presenter.TransactionListPresenterBase
import app.clock.TimeProvider
import app.core.TypedPreferences
import budget4.BudgetRepository
import fu.u_2

class HeaderPresenterFactory(
    private val mHeaderHeight: Int
) {
    fun createPresenter(
        schedulerUi: u_2,
        budgetModel: BudgetRepository,
        kronosRepository: TimeProvider,
        repository: TypedPreferences,
        analytics: Analytics
    ): TransactionListPresenterBase {
        // Arguments are positional, so their order must match BudgetListPresenter's constructor
        // parameters.
        return BudgetListPresenter(schedulerUi, budgetModel, kronosRepository, mHeaderHeight, repository, analytics)
    }
}
