/*
 * Picks which budget-spend presenter a screen gets, based on a create-mode flag fixed at
 * construction. The constructor holds the screen's category, subcategory and optional amount.
 * createPresenter combines them with the schedulers, repository, time provider and analytics
 * passed in on each call.
 */
package app.budget.di

import analytics2.Analytics
import app.budget.presenter.BudgetDetailsPresenter
import app.budget.presenter.BudgetSpendPresenterBase
import app.budget.presenter.DefaultBudgetSpendPresenter
import app.clock.TimeProvider
import budget4.BudgetRepository
import fu.u_2

/**
 * mAmount may be null and is handed as is to whichever presenter is built.
 */
class AmountPresenterFactory(
    private val mCategory: String,
    private val mSubCategory: String,
    private val mAmount: String?,
    private val mIsCreateMode: Boolean
) {
    fun createPresenter(
        schedulerUi: u_2,
        schedulerIo: u_2,
        budgetModel: BudgetRepository,
        kronosRepository: TimeProvider,
        analytics: Analytics
    ): BudgetSpendPresenterBase {
        // Create mode yields BudgetDetailsPresenter, otherwise DefaultBudgetSpendPresenter. Both
        // receive the same arguments, so only the flag decides the returned type.
        return if (mIsCreateMode) {
            BudgetDetailsPresenter(
                uiScheduler = schedulerUi,
                ioScheduler = schedulerIo,
                budgetModel = budgetModel,
                kronosRepository = kronosRepository,
                category = mCategory,
                subCategory = mSubCategory,
                amount = mAmount,
                analytics = analytics,
            )
        } else {
            DefaultBudgetSpendPresenter(
                schedulerUi = schedulerUi,
                schedulerIo = schedulerIo,
                budgetModel = budgetModel,
                kronosRepository = kronosRepository,
                category = mCategory,
                subCategory = mSubCategory,
                amount = mAmount,
                analytics = analytics,
            )
        }
    }
}
