/*
 * Contract for budget data, with every call returning an RxJava Single. It covers the summary
 * list, the budget list, add or edit and removal (both of which yield a BudgetList), an Option of
 * a Node for a label, and suggested category nodes with a forceRefresh flag.
 */
package budget4

import au.com.valrevan.repository.budget.model.BudgetList
import au.com.valrevan.repository.budget.model.BudgetSummaryList
import au.com.valrevan.repository.stats.model.Node
import app.option.Option
import io.reactivex.Single
interface BudgetRepository {
    fun getBudgetSummary(): Single<BudgetSummaryList>
    fun getLastMonthSubCategorySpent(label: String): Single<Option<Node>>
    fun getBudgets(): Single<BudgetList>
    fun addOrEditBudget(category: String, subCategory: String, amount: String): Single<BudgetList>
    fun removeBudget(label: String): Single<BudgetList>
    fun getSuggestedCategoriesForBudget(forceRefresh: Boolean): Single<List<Node>>
}
