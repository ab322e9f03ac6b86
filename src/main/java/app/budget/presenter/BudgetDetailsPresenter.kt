/*
 * A budget-spend presenter that passes every constructor value to its parent and overrides only
 * the header, filling the toolbar and title from resources.
 */
package app.budget.presenter

import analytics2.Analytics
import app.clock.TimeProvider
import app.constants.ColorIds
import budget4.BudgetRepository
import io.reactivex.Scheduler

class BudgetDetailsPresenter(
        uiScheduler: Scheduler,
        ioScheduler: Scheduler,
        budgetModel: BudgetRepository,
        kronosRepository: TimeProvider,
        category: String,
        subCategory: String,
        amount: String?,
        analytics: Analytics
) : BudgetSpendPresenter(uiScheduler, ioScheduler, budgetModel, kronosRepository, category, subCategory, amount, analytics) {

    /**
     * When view is null, ?. skips the whole call including its argument, so the inner !! never
     * runs.
     */
    override fun bindHeader() {
        view?.showToolbarTitle(view!!.getResourceString(ColorIds.colorId02))
        view?.showTitle(view!!.getResourceString(ColorIds.colorId01, getSubCategory()))
    }
}
