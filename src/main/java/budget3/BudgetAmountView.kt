/*
 * View contract for a budget amount screen: callers push title, amount, end date, remaining amount
 * and category image to it, and read the typed amount back through getAmountText, which may return
 * null.
 */
package budget3

import au.com.valrevan.mvp.MvpView

interface BudgetAmountView : MvpView {

    fun showTitle(title: String)

    fun showProgressDialog()

    fun getAmountText(): String?

    fun showAmount(amount: String)

    fun showEndDate(endDate: String)

    fun showDatePicker()

    fun showCreateButton()

    fun showMessage(message: String)

    fun showRemainingAmount(amount: String)

    fun showToolbarTitle(toolbarTitle: String)

    fun showCategoryImage(categoryImage: Int)
}
