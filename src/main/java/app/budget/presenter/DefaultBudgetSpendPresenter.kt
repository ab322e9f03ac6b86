/*
 * Supplies the header for the spend screen. It passes every constructor argument unchanged to
 * BudgetSpendPresenter and fills in bindHeader, which that base runs first on each attach.
 * bindHeader sets a toolbar title and a title built from the subcategory.
 */
package app.budget.presenter

import analytics2.Analytics
import app.clock.TimeProvider
import app.constants.ColorIds
import budget4.BudgetRepository
import fu.u_2

class DefaultBudgetSpendPresenter(
    schedulerUi: u_2,
    schedulerIo: u_2,
    budgetModel: BudgetRepository,
    kronosRepository: TimeProvider,
    category: String,
    subCategory: String,
    amount: String?,
    analytics: Analytics
) : BudgetSpendPresenter(
    schedulerUi, schedulerIo, budgetModel, kronosRepository, category,
    subCategory, amount, analytics
) {

    override fun bindHeader() {

        view?.run {
            showToolbarTitle(getResourceString(ColorIds.accountFormTitleUnderAttr))
        }

        view?.run {
            showTitle(getResourceString(ColorIds.addCard, getSubCategory()))
        }

    }

}
