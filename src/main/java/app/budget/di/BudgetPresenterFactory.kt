/*
 * Builds the presenter for creating or editing a budget, and always returns an
 * EditBudgetPresenter. The budget and the new-budget flag come from the constructor, while the
 * scheduler, repository, feature flags and analytics come per call.
 */
package app.budget.di

import analytics2.Analytics
import app.budget.presenter.BudgetPresenterBase
import app.budget.presenter.EditBudgetPresenter
import app.core.FeatureFlags
import au.com.valrevan.repository.budget.model.Budget
import budget4.BudgetRepository
import fu.u_2

class BudgetPresenterFactory(
    private val mBudget: Budget?,
    private val mIsNewBudget: Boolean
) {
    fun createPresenter(
        schedulerUi: u_2,
        budgetModel: BudgetRepository,
        featureFlagManager: FeatureFlags,
        analytics: Analytics
    ): BudgetPresenterBase =
        EditBudgetPresenter(
            mUiScheduler = schedulerUi,
            mBudgetModel = budgetModel,
            featureFlagManager = featureFlagManager,
            mBudget = mBudget,
            mCreateMode = mIsNewBudget,
            analytics = analytics
        )
}
